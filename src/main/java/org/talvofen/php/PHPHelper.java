package org.talvofen.php;

import org.talvofen.helper.Helper;

/**
 * The help of one PHP function, read by {@link PHPHelpers} from its XML file and shown through
 * phphelper.html as $helper.name, $helper.signature and $helper.description.
 */
public class PHPHelper implements Helper {

    private String name;
    private String signature;
    private String description;

    public PHPHelper() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return name;
    }
}
