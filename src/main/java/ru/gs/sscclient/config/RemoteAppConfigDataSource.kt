/*
 * Answers feature-availability queries from the current account returned by AppAccount.get(), and
 * every check returns false when there is no account. Most checks also require a non-ghost
 * account. Some add a server version, a role or a server capability, and the reports check also
 * looks at the device CPU architecture. Results are worked out anew on each call without caching,
 * so they follow whichever account is current.
 */
package ru.gs.sscclient.config

import javax.inject.Inject
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.R
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.utils.Version

class RemoteAppConfigDataSource @Inject constructor() : AppConfigDataSource{

    /**
     * The role check is a plain OR: any one of the five organization or cluster roles, or god, is
     * enough once the version condition holds.
     */
    override fun isScheduleFeatureEnabled(): Boolean {
        val account = AppAccount.get() ?: return false
        return !account.isGhost
                // only for Cerebellum version above 0.29.1
                && account.cerebellumVersionAbove("0.29.1")
                // admins, inspectors and god
                && (
                account.isInspectorOfOrganization
                        || account.isGod
                        || account.isAdminOfOrganization
                        || account.isAdminOfCluster
                        || account.isInspectorOfCluster)
    }

    override fun isAnalyticsFeatureEnabled(): Boolean {
        val appAccount = AppAccount.get() ?: return false
        return !appAccount.isGhost
                // enabled from version 1.6.2
                && appAccount.versionAbove("1.6.2")
    }

    /**
     * God accounts are excluded even when the server supports invites.
     */
    override fun isInvitesFeatureEnabled(): Boolean {
        val appAccount = AppAccount.get() ?: return false
        return !appAccount.isGhost
                // only if the server supports invites
                && MyApp.getInstance().doesServerSupportInvites()
                && !appAccount.isGod
    }

    override fun isServiceObjectsEnabled(): Boolean {
        val appAccount = AppAccount.get() ?: return false
        return !appAccount.isGhost
    }

    override fun isFlutterReportsFeatureEnabled(): Boolean {
        val appAccount = AppAccount.get() ?: return false
        // Ghost accounts and accounts with no reported map surfer version are turned away before
        // the version is parsed.
        if (appAccount.isGhost || appAccount.mapSurferVersion == null) return false
        // Only the first two dot-separated parts are kept, so "2.5.1" is compared as "2.5" against
        // the mapsurfer_actual_version string resource, and it must be strictly greater.
        val versionParts = AppAccount.get().mapSurferVersion.split("\\.".toRegex()).toTypedArray()
        // map surfer must be newer than the actual version
        val isNewMapSurfer = Version(versionParts[0] + "." + versionParts[1])
                .compareTo(Version(MyApp.context.getString(R.string.mapsurfer_actual_version))) > 0
        // The check is a substring match on os.arch, so values such as "x86_64" are rejected too.
        val arch = System.getProperty("os.arch")
        println("arch=$arch")
        // not available on x86 and mips
        val isSupportedArch = "x86" !in arch!! && "mips" !in arch
        return isNewMapSurfer && isSupportedArch
    }

    override fun isQrCodeReaderFeatureEnabled(): Boolean {
        val appAccount = AppAccount.get() ?: return false
        return !appAccount.isGhost && "kosCom" == "fSMmobileKZ"
    }

    override fun isSavedObjectsEnabled(): Boolean {
        val appAccount = AppAccount.get() ?: return false
        return !appAccount.isGhost
    }

    override fun isMapEnabled(): Boolean {
        val appAccount = AppAccount.get() ?: return false
        return !appAccount.isGhost
    }

    override fun isAssignedOrganizationInfoEnabled(): Boolean {
        val appAccount = AppAccount.get() ?: return false
        appAccount.isGhost
        return false
    }
}
