/*
 * Start-up wiring reads the app's manifest meta-data once and uses three keys to build the
 * channel, ad and analytics bridges by reflection. Only the channel has a fallback, the built-in
 * Channel. Each object registers itself in its own constructor, which is what makes
 * IChannel.Instance() non-null for the initInApplication call right after. The ad object gets its
 * AdListener before its own init. Any lookup or reflection exception is printed and ends the whole
 * block, so the bridges after it are not built.
 */
package com.fc.game;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.fc.ad.IAd;
import com.fc.analytics.IAnalytics;
import com.fc.channel.Channel;
import com.fc.channel.IChannel;

public class Application extends com.fc.laya.Application
{
    @Override
    public void onCreate() {
        super.onCreate();

        try
        {
            // 初始化渠道
            ApplicationInfo info = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            String channelClassName = info.metaData.getString(IChannel.META_KEY_CHANNEL_CLASS_NAME);
            if (channelClassName != null && !channelClassName.isEmpty())
            {  // 外部渠道
                // newInstance needs an accessible no-argument constructor, and the class must
                // extend IChannel for the cast to succeed.
                IChannel channel = (IChannel)(Class.forName(channelClassName).newInstance());
            }
            else
            {  // 内部渠道
                new Channel();
            }
            IChannel.Instance().initInApplication(this);

            // 初始化广告
            String adClassName = info.metaData.getString(IAd.META_KEY_AD_CLASS_NAME);
            if (adClassName != null && !adClassName.isEmpty())
            {  // 使用外部广告实现
                IAd ad = (IAd)(Class.forName(adClassName).newInstance());
                ad.initListener(new AdListener());
                ad.initInApplication(this);
            }

            // 初始化数据分析
            String analyticsClassName = info.metaData.getString(IAnalytics.META_KEY_ANALYTICS_CLASS_NAME);
            if (analyticsClassName != null && !analyticsClassName.isEmpty())
            {  // 使用外部数据分析实现
                IAnalytics analytics = (IAnalytics)(Class.forName(analyticsClassName).newInstance());
                analytics.initInApplication(this);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }
}
