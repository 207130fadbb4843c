/*
 * Apart from accid, all values are upper case.
 */
package ru.gs.sscclient.db.interfaces;

/**
 * Column names the table creates and its entries read and write.
 */
public interface ContractColumns {
    String COLUMN_ACCID = "accid";
    /**
     * CONTRACT_ID is upper case here but lower case, contract_id, in TaskColumns.
     */
    String COLUMN_CONTRACT_ID = "CONTRACT_ID";
    String COLUMN_TITLE = "TITLE";
    String COLUMN_START_DATE = "START_DATE";
    String COLUMN_FINISH_DATE = "FINISH_DATE";
    String COLUMN_GRANT_TASK_CREATION = "GRANT_TASK_CREATION";
}
