/*
 * Refreshes the account's reference dictionaries from the server into the local database and
 * reports progress through a flow collector. It first checks the REST, cerebellum and map-surfer
 * versions, then downloads and saves each dictionary list in a fixed order. Some lists are skipped
 * depending on the server versions. After the lists, it configures the layers library and fetches
 * layer groups. The collector receives Loading, then a numbered progress value after each finished
 * stage, then a finished result; any throwable instead ends the run with an Error.
 */
package ru.gs.sscclient.domain.welcome

import java.util.Locale

import kotlinx.coroutines.flow.FlowCollector

import ru.gs.layerobjectslib.controllers.LayersController
import ru.gs.layerobjectslib.data.network.BackendVersion
import ru.gs.layerobjectslib.data.network.GlobalLibConfiguration
import ru.gs.layerobjectslib.data.network.ServerInfoProvider
import ru.gs.layerobjectslib.data.network.ServiceObjectsUnavailableException
import ru.gs.rest.exceptions.ServerNotSupportedException
import ru.gs.rest.server.CustomHttpClient
import ru.gs.rest.server.SscRestServer
import ru.gs.sscclient.db.DB
import ru.gs.sscclient.jext.multi.AllowedList
import ru.gs.sscclient.jext.multi.CapabilityList
import ru.gs.sscclient.jext.multi.CategoryList
import ru.gs.sscclient.jext.multi.ContractList
import ru.gs.sscclient.jext.multi.CustomFieldList
import ru.gs.sscclient.jext.multi.DepartmentList
import ru.gs.sscclient.jext.multi.GroupNewsTypeList
import ru.gs.sscclient.jext.multi.NewsTypeList
import ru.gs.sscclient.jext.multi.StateList
import ru.gs.sscclient.jext.multi.StatusList
import ru.gs.sscclient.jext.multi.StickerList
import ru.gs.sscclient.jext.multi.TagsList
import ru.gs.sscclient.jext.multi.UserList
import ru.gs.sscclient.jext.multi.UserTypesList
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.welcome.WelcomeFragment
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.Result

/**
 * Downloads all dictionaries from the server into the local database,
 * emitting progress updates, a final finished result or an error.
 */
internal class DownloadDictionariesUseCaseExecuteClosure2(
    private val parameters: AppAccount,
    private val sscRestServer: SscRestServer,
    private val useCase: DownloadDictionariesUseCase
) : suspend (FlowCollector<Result<DownloadDictionariesResult>>) -> Unit {

    /**
     * Runs every stage in sequence inside one try block, so the first failing stage stops the
     * rest. Each stage follows the same pattern: fill the list from the server, save it to the
     * database, increment step, then emit progress out of 15.
     */
    override suspend operator fun invoke(collector: FlowCollector<Result<DownloadDictionariesResult>>) {
        try {
            collector.emit(Result.Loading)
            FileLog.i(WelcomeFragment.TAG + "#Downloading: starting update dictionaries")
            val id = parameters.get_Id()
            CustomHttpClient.dontSimulateNetCrash()
            // These saved sort dates are read before deleteOldConstantCatalogs runs. They are
            // copied onto the freshly downloaded category and news type with the same id, so a
            // user's sort position carries over the refresh.
            val catEntity = DB.NEWSTYPES.getFirstNewsTypesByDateForSort(id)
            val catEntity1 = DB.CATEGORIES.getFirstCategoryByDateForSort(id)
            DB.deleteOldConstantCatalogs(parameters)
            FileLog.i(WelcomeFragment.TAG + "#Downloading: remove old dictionaries")
            parameters.updateMapPoint()
            var version = sscRestServer.knowRestVersion()
            // Keeps only the part before the first hyphen, so a reported "1.5.3-beta" is stored
            // and compared as "1.5.3".
            version = version.split("-").toTypedArray()[0]
            var version2 = sscRestServer.knowCerebellumVersion()
            version2 = version2.split("-").toTypedArray()[0]
            var version3 = sscRestServer.knowMapSurferVersion()
            version3 = version3.split("-").toTypedArray()[0]
            // A version that fails isVersionCorrect does not overwrite the value already held on
            // the account. The check below therefore tests whatever the account ends up holding,
            // fresh or earlier.
            if (SscRestServer.isVersionCorrect(version)) parameters.serverVersion =
                version
            if (SscRestServer.isVersionCorrect(version2)) parameters.cerebellumServerVersion =
                version2
            if (SscRestServer.isVersionCorrect(version3)) parameters.mapSurferVersion =
                version3
            // If any of the three stored versions is still not correct, the run stops here with an
            // Error result, before any dictionary is downloaded.
            if (!SscRestServer.isVersionCorrect(parameters.serverVersion) || !SscRestServer.isVersionCorrect(
                    parameters.cerebellumServerVersion
                ) || !SscRestServer.isVersionCorrect(parameters.mapSurferVersion)
            ) {
                throw ServerVersionIncorrectException()
            }

            // Every list is built up front. Most take only the account id; StatusList takes the
            // whole account, and UserList also takes the account's departmentId.
            val layersController: LayersController = useCase.layersController
            val categories = CategoryList(id)
            val newstypes = NewsTypeList(id)
            val groupNewsTypeList = GroupNewsTypeList(id)
            val departmentsList = DepartmentList(id)
            val statusList = StatusList(parameters)
            val usersList = UserList(id, parameters.departmentId)
            val userTypesList = UserTypesList(id)
            val tagsList = TagsList(id)
            val capabilityList = CapabilityList(id)
            val customFieldList = CustomFieldList(id)
            val allowedList = AllowedList(id)
            val stateList = StateList(id)
            val stickerList = StickerList(id)
            val contractList = ContractList(id)
            // Progress is reported as step out of 15. When every optional stage runs, there are 14
            // list stages plus the layers stage, so step reaches 15. Each skipped optional stage
            // leaves the final step one lower, e.g. 12 if three are skipped.
            var step = 0
        collector.emit(Result.Success(DownloadDictionariesResult(
            DownloadProgress(15, step)
        )))
            categories.fillDataFromServer()
            // Tracks icon names already handled, so each distinct icon is touched once even when
            // several categories share it.
            val icons: HashSet<String> = HashSet<String>()
            for (epcAttributeType in categories.items) {
                // Restores the sort date read before the old catalogs were deleted, matched by
                // categoryId.
                if (catEntity1 != null && epcAttributeType.categoryId == catEntity1.categoryId) {
                    epcAttributeType.setDateForSort(catEntity1.dateForSort)
                }
                if (!icons.contains(epcAttributeType.getIconName())) {
                    icons.add(epcAttributeType.getIconName())
                    epcAttributeType.icon
                }
            }
            // The sort dates are set before saving so they are written with the new rows.
            categories.saveAllToDb()
            step += 1
        collector.emit(Result.Success(DownloadDictionariesResult(
            DownloadProgress(15, step)
        )))
            FileLog.i(WelcomeFragment.TAG + "#Downloading: categories download finished")
            newstypes.fillDataFromServer()
            // Both load3DIcon calls, with true and with false, run once per distinct 3D icon name.
            // Later news types with the same name skip the loading.
            val icons3D: HashSet<String?> = HashSet<String?>()
            for (catEntity2 in newstypes.getItems()) {
                if (catEntity != null && catEntity2.getNewsTypeId() === catEntity.getNewsTypeId()) {
                    catEntity2.setDateForSort(catEntity.getDateForSort())
                }
                if (!icons3D.contains(catEntity2.getIcon3dName())) {
                    icons3D.add(catEntity2.getIcon3dName())
                    catEntity2.load3DIcon(true)
                    catEntity2.load3DIcon(false)
                }
            }
            newstypes.saveAllToDb()
            FileLog.i(WelcomeFragment.TAG + "#Downloading: newstype download finished")
            ++step
            collector.emit(Result.Success(DownloadDictionariesResult(
                DownloadProgress(15, step)
            )))
            groupNewsTypeList.fillDataFromServer()
            groupNewsTypeList.saveAllToDb()
            FileLog.i(WelcomeFragment.TAG + "#Downloading: groupNewsTypes download finished")
            ++step
            collector.emit(Result.Success(DownloadDictionariesResult(
                DownloadProgress(15, step)
            )))
            departmentsList.fillDataFromServer()
            // Department logos are deduplicated by logoName in the same way, so loadIcon runs once
            // per distinct name.
            val icons2: HashSet<String?> = HashSet<String?>()
            for (catEntity3 in departmentsList.items) {
                if (!icons2.contains(catEntity3.logoName)) {
                    icons2.add(catEntity3.logoName)
                    catEntity3.loadIcon()
                }
            }
            departmentsList.saveAllToDb()
            FileLog.i(WelcomeFragment.TAG + "#Downloading: departments download finished")
            ++step
            collector.emit(Result.Success(DownloadDictionariesResult(
                DownloadProgress(15, step)
            )))
            statusList.fillDataFromServer()
            statusList.saveAllToDb()
            ++step
            FileLog.i(WelcomeFragment.TAG + "#Downloading: statusList download finished")
            collector.emit(Result.Success(DownloadDictionariesResult(
                DownloadProgress(15, step)
            )))
            usersList.fillDataFromServer()
            usersList.saveAllToDb()
            ++step
            FileLog.i(WelcomeFragment.TAG + "#Downloading: users download finished")
            collector.emit(Result.Success(DownloadDictionariesResult(
                DownloadProgress(15, step)
            )))
            // The user types and tags stages run only when versionAbove accepts the cerebellum
            // version against 0.32.0. Otherwise they are skipped and add nothing to step.
            if (SscRestServer.versionAbove(parameters.cerebellumServerVersion, "0.32.0")) {
                userTypesList.fillDataFromServer()
                userTypesList.saveAllToDb()
                ++step
                FileLog.i(WelcomeFragment.TAG + "#Downloading: userTypesList download finished")
                collector.emit(Result.Success(DownloadDictionariesResult(
                    DownloadProgress(15, step)
                )))
            }
            if (SscRestServer.versionAbove(parameters.cerebellumServerVersion, "0.32.0")) {
                tagsList.fillDataFromServer()
                tagsList.saveAllToDb()
                ++step
                FileLog.i(WelcomeFragment.TAG + "#Downloading: tags download finished")
                collector.emit(Result.Success(DownloadDictionariesResult(
                    DownloadProgress(15, step)
                )))
            }
            // This gate tests the REST server version, not the cerebellum version used by the
            // other optional stages.
            if (SscRestServer.versionAbove(parameters.serverVersion, "1.5.3")) {
                capabilityList.fillDataFromServer()
                capabilityList.saveAllToDb()
                ++step
                FileLog.i(WelcomeFragment.TAG + "#Downloading: capabilityList download finished")
                collector.emit(Result.Success(DownloadDictionariesResult(
                    DownloadProgress(15, step)
                )))
            }
            // The allowed, state and custom field lists always run, whatever the server versions.
            allowedList.fillDataFromServer()
            allowedList.saveAllToDb()
            ++step
            FileLog.i(WelcomeFragment.TAG + "#Downloading: allowedList download finished")
            collector.emit(Result.Success(DownloadDictionariesResult(
                DownloadProgress(15, step)
            )))
            stateList.fillDataFromServer()
            stateList.saveAllToDb()
            ++step
            FileLog.i(WelcomeFragment.TAG + "#Downloading: stateList download finished")
            collector.emit(Result.Success(DownloadDictionariesResult(
                DownloadProgress(15, step)
            )))
            customFieldList.fillDataFromServer()
            customFieldList.saveAllToDb()
            ++step
            FileLog.i(WelcomeFragment.TAG + "#Downloading: customFields download finished")
            collector.emit(Result.Success(DownloadDictionariesResult(
                DownloadProgress(15, step)
            )))
            // Stickers depend on the cerebellum version passing versionAbove against 0.15.0.
            if (SscRestServer.versionAbove(parameters.cerebellumServerVersion, "0.15.0")) {
                stickerList.fillDataFromServer()
                stickerList.saveAllToDb()
                ++step
                FileLog.i(WelcomeFragment.TAG + "#Downloading: stickerList download finished")
                collector.emit(Result.Success(DownloadDictionariesResult(
                DownloadProgress(15, step)
            )))
            }
            // This gate reads the cerebellum version from AppAccount.get() rather than from the
            // parameters account used elsewhere in this method.
            if (SscRestServer.versionAbove(
                    AppAccount.get().cerebellumServerVersion,
                "0.37.0"
                )
            ) {
                contractList.fillDataFromServer()
                contractList.saveAllToDb()
                FileLog.i(WelcomeFragment.TAG + "#Downloading: contractList download finished")
                ++step
                collector.emit(Result.Success(DownloadDictionariesResult(
                    DownloadProgress(15, step)
                )))
            }

            // Hands the layers library the server URL, both backend versions, the token and the
            // device language. It runs before fetchLayersGroup, which comes from that same
            // library.
            GlobalLibConfiguration.provide(
                ServerInfoProvider(
                    parameters.serverUrl,
                    BackendVersion(parameters.cerebellumServerVersion),
                    BackendVersion(parameters.mapSurferVersion),
                    parameters.token,
                    listOf(Locale.getDefault().language),
                    "1.4"
                )
            )

            // When this condition fails, ServerNotSupportedException is thrown and reported as an
            // Error. All dictionary lists have already been saved by that point.
            if (SscRestServer.versionAbove(parameters.cerebellumServerVersion, "0.30.0") || "kosCom" == "scoutTasks") {
                try {
                    layersController.fetchLayersGroup()
                } catch (serviceObjectsUnavailableException: ServiceObjectsUnavailableException) {
                    // Only an unavailable service-objects error is logged and absorbed here; the
                    // run then continues to the finished result. Any other throwable still passes
                    // through the finally block and then reaches the outer catch.
                    FileLog.e("Service Objects Unavailable!", serviceObjectsUnavailableException)
                } finally {
                    // The layers step counts as done whatever the fetch outcome
                    ++step
                    // Because this emit sits in finally, a non-absorbed failure from
                    // fetchLayersGroup still sends this progress value first, followed by the
                    // Error.
                    collector.emit(Result.Success(DownloadDictionariesResult(
                        DownloadProgress(15, step)
                    )))
                }
            } else {
                throw ServerNotSupportedException()
            }
            // The finished result carries no progress and the true flag, and is emitted only when
            // every stage has passed.
            collector.emit(Result.Success(DownloadDictionariesResult(null, true)))
        } catch (e: Throwable) {
            // Catches any Throwable from any stage and turns it into a single Error emission, so
            // the flow completes normally instead of throwing to its collector. Lists saved before
            // the failure are not rolled back here.
            collector.emit(Result.Error(e))
            e.printStackTrace()
            FileLog.e(WelcomeFragment.TAG + "#Downloading: finished with errors", e)
        }
    }
}
