package eye.client.yaml;

import eye.page.stock.EditorPage;
import eye.service.EyeService;
import eye.transfer.EyeRecord;
import eye.vodel.page.Env;
import eye.vodel.term.TermVodel;

/** The account's data kept on this machine: the record of the strategy being edited. */
public class AccountDataService extends EyeService implements HasAccountDataService {

    public AccountDataService() {
        setGlobalService(true);
    }

    /** The page label and each variable of the strategy as "name = formula". */
    @Override
    public EyeRecord createUpdateRecord() {
        EditorPage page = (EditorPage) Env.getPage();
        EyeRecord record = new EyeRecord("editor");
        record.put("page", page.getLabel());
        StringBuilder vars = new StringBuilder();
        for (TermVodel t : page.strategy.getAllTerms()) {
            if (!t.isLocal() && t.getName() != null) {
                vars.append(t.getName()).append(" = ").append(t.toPrettyString()).append('\n');
            }
        }
        record.put("strategy", vars.toString());
        return record;
    }
}
