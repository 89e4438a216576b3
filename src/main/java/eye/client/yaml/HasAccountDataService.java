package eye.client.yaml;

import eye.transfer.EyeRecord;

/** A data service that keeps the account's records. */
public interface HasAccountDataService {
    EyeRecord createUpdateRecord();
}
