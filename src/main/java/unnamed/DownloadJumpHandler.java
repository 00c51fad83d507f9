/*
 * Handles a JSON payload that asks to open or install an advertised app. handle checks the
 * payload's type field and turns a nested JSON string into an AdPlanDto. It then launches the app
 * when it is installed, and otherwise opens a market page or falls back to startDownload.
 * startDownload either asks the user to confirm through ConfirmDownloadActivity or passes the plan
 * straight to AdDownloadManager.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.ad.adsources.mustang.ConfirmDownloadActivity;
import com.xm.ark.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.xm.ark.adcore.core.launch.strategy.data.CommonAdDownloadInfo;
import com.xm.ark.base.utils.device.AppUtils;

import org.json.JSONObject;

public class DownloadJumpHandler extends AbstractHandler {
    /**
     * 当跳转市场失败时，处理直接下载逻辑
     */
    public final void startDownload(Context context, AdPlanDto adPlanDto) {
        // If the download has not finished and needs a notice, a download already in progress gets
        // nothing more; otherwise the confirm screen opens. A finished download, or one without
        // the notice flag, goes straight to AdDownloadManager.download.
        CommonAdDownloadInfo adDownloadInfo = adPlanDto.getCommonAdDownloadInfo();
        if (!UrlUtils.isDownloadFinished(adDownloadInfo.getDownloadUrl()) && adDownloadInfo.isNeedNotify()){
            if (!UrlUtils.isDownloading(adDownloadInfo.getDownloadUrl())){
                Intent intent = new Intent();
                intent.setClass(context, ConfirmDownloadActivity.class);
                intent.putExtra(ResourceStrings.get(""), adPlanDto);
                // The context may not be an Activity, and starting an Activity from such a context
                // needs FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppUtils.startActivitySafely(context, intent);
            }
        } else {
            AdDownloadManager.getInstance(context).download(adPlanDto);
        }
    }

    @Override
    public boolean handle(Context context, String payload) {
        // Any exception here, such as malformed payload JSON or a null AdPlanDto from the nested
        // string, is caught, and the method returns false.
        try {
            JSONObject jsonObject = new JSONObject(payload);
            String payloadType = jsonObject.optString(ResourceStrings.get(""));
            if (!TextUtils.isEmpty(payloadType) && payloadType.equals(ResourceStrings.get(""))) {
                String downloadJson = jsonObject.optString(ResourceStrings.get(""));
                AdPlanDto adPlanDto = JSON.parseObject(downloadJson, AdPlanDto.class);
                CommonAdDownloadInfo adDownloadInfo =  adPlanDto.getCommonAdDownloadInfo();
                if (adDownloadInfo != null) {
                    if (AppUtils.isAppInstall(context, adDownloadInfo.getPackageName())) {
                        // 跳转应用
                        AppUtils.launchApp(context, adDownloadInfo.getPackageName());
                        AdDownloadManager.getInstance(context).reportEvent(ResourceStrings.get(""), adDownloadInfo.getPackageName());
                    } else {
                        if (adDownloadInfo.isJumpMarket()) {
                            try {
                                //直接跳转市场
                                Uri uri = Uri.parse(ResourceStrings.get("") + adDownloadInfo.getPackageName());
                                // If no app can take this intent, startActivity throws and the
                                // catch below falls back to a direct download.
                                Intent intent = new Intent(ResourceStrings.get(""), uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                startDownload(context, adPlanDto);
                            }
                        } else {
                            //直接走下载任务
                            startDownload(context, adPlanDto);
                        }
                    }
                }
                // True means the type matched, even when the plan had no download info and nothing
                // was done.
                return true;
            }
            return false;
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
