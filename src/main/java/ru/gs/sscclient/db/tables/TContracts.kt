package ru.gs.sscclient.db.tables

import ru.gs.dbmodule.engine.Column
import ru.gs.dbmodule.engine.Database
import ru.gs.dbmodule.engine.Table
import ru.gs.sscclient.db.interfaces.ContractColumns
import ru.gs.sscclient.jext.multi.Contract

class TContracts(database: Database) : Table(database), ContractColumns {

    override fun newEntry(): Contract = Contract()

    override fun getTableName(): String = "Contracts"

    /**
     * accid ties each row to an account; every query and delete here filters on it.
     */
    override fun tableColumns(): Array<Column> = arrayOf(
        Column("accid", "integer not null"),
        // contract id
        Column("CONTRACT_ID", "long"),
        // name of the contract
        Column("TITLE", "text"),
        // start date
        Column("START_DATE", "long"),
        // end date
        Column("FINISH_DATE", "long"),
        // grant task creation in contract
        Column("GRANT_TASK_CREATION", "integer not null")
    )

    /**
     * Deleting all contracts of the account
     */
    fun deleteOld(accId: Long) = delete(getFieldClause("accid", accId))

    /**
     * Getting a list of all entries for the account
     * @param accId account id
     */
    fun getEntriesAll(accId: Long): List<Contract> =
        getEntries(getFieldClause("accid", accId)) as List<Contract>

    /**
     * Getting a contract of entries for the account on the ID of the contract
     * @param accId account id
     * @param contractId contract id
     */
    fun getEntriesBy(accId: Long, contractId: Long) : Contract? {
        // Both clauses are joined with "and", so a match needs the same account and contract id.
        val field = "${getFieldClause("accid", accId)} and ${getFieldClause("CONTRACT_ID",  contractId)}"
        val contractList = getEntries(field)
        // When several rows match, only the first one returned is used; no match gives null.
        return if (contractList.isNotEmpty()) contractList[0] as Contract else null
    }

}
