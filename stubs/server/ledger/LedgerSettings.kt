// Stand-in for the app's backend: the settings a run chooses (stubs/ledger-settings.json).
// Field names are those of the app's response beans, so these objects are sent as they are.
package ledger

import java.io.File

class LedgerSettings {
    /** AppConfigurationResponse.data: coin 1 = 4th tab 赚钱 (and ads allowed), else 统计, no ads. */
    var app_conf: AppConf = AppConf()

    /** AdConfigurationResponse.data (GET /ads/ads): the sdk per ad slot, 1 Pangle, 2 GDT; null answers data null. */
    var ads: AdConf? = AdConf()

    /** AdIdResponse.data (GET /ads/ads/conf): the ad ids per provider; "" = none. */
    var ad_ids: AdIds = AdIds()

    /** AppVersionResponse.data (GET /bill/utils/app_version); null answers data null. */
    var app_version: AppVersion? = null

    class AppConf {
        var coin = 1
    }

    class SdkId {
        var sdk_id = 0
    }

    class AdConf {
        var fuli: List<SdkId> = emptyList()
        var fanbei: List<SdkId> = emptyList()
        var xuanfu: List<SdkId> = emptyList()
        var open: List<SdkId> = emptyList()
    }

    class ProviderIds {
        var appid = ""
        var xuanfu = ""
        var fuli = ""
        var fanbei = ""
        var open = ""
        var banner = ""
    }

    class AdIds {
        var chuanshanjia: ProviderIds = ProviderIds()
        var youlianghui: ProviderIds = ProviderIds()
    }

    class AppVersion {
        var is_force = 0
        var version = ""
        var url = ""
        var msg = ""
    }

    companion object {
        fun load(file: File): LedgerSettings =
            gson.fromJson(file.readText(Charsets.UTF_8), LedgerSettings::class.java) ?: LedgerSettings()
    }
}
