/*
 * Runs the main screen's message handling. Packets arrive from the callbacks that dispatch
 * work-state replies (2006), head-image upload replies (2002), picture lists (2017), ad lists
 * (2020) and the location receiver's events (2018). Codes 40, 41, 102 and 103 toggle the
 * unread-message overlay and the bottom message bar held on App, and 42 updates the income and
 * accepted-order counts. Each case reads its packet fields in the exact order they are laid out,
 * so reads must not be reordered or skipped. Results land in UserSession, PictureSession and
 * MainActivity fields that its views and order fragment use.
 */
package com.meltelix.tchy.consignee.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.activity.fragment.main.MainOrderFragment;
import com.meltelix.tchy.consignee.bean.AdInforBean;
import com.meltelix.tchy.consignee.bean.PictureSession;
import com.meltelix.tchy.consignee.bean.RootBean;
import com.meltelix.tchy.consignee.bean.RootItemBean;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.model.UploadLogTask;
import com.meltelix.tchy.consignee.model.db.DbManager;
import com.meltelix.tchy.consignee.network.NetworkUtils;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.MessageHandler;
import com.meltelix.tchy.consignee.util.AnimationHelper;
import com.meltelix.tchy.consignee.util.CommonUtils;
import com.meltelix.tchy.consignee.util.DisplayOptions;
import com.meltelix.tchy.consignee.util.LogUtil;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.ArrayList;

class MainMessageHandler implements MessageHandler
{
    final MainActivity activity;

    MainMessageHandler(MainActivity mainActivity)
    {
        this.activity = mainActivity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // msg.obj is cast for every code. Codes 40, 41, 102, 103 and 2018 never read it, so a null
        // obj is fine for them.
        ReceivedPacket packet = (ReceivedPacket) msg.obj;

        switch (msg.what)
        {
            case 2006:
            {
                byte result = packet.readByte();
                if (result == 0)
                {
                    // activity.workState holds the state asked for before the request
                    // (MainSwitchDialogListener sets 1). It is committed to the session only when
                    // the result byte is 0. A value of 0 shows the working UI and anything else
                    // the idle UI.
                    UserSession.setWorkState(activity.workState);
                    if (activity.workState == 0)
                    {
                        activity.showWorkingUi();
                    }
                    else
                    {
                        activity.showIdleUi();
                    }
                }
                else
                {
                    String errorInfo = packet
                            .readString();
                    activity.showToast(errorInfo);
                }
                break;
            }
            case 2002:
            {
                byte ret = packet.readByte();
                if (ret == 0)
                {
                    // 第一个字符串不使用，新头像地址在第二个
                    packet.readString();
                    // The first string of a successful reply is read and dropped; the second is
                    // the new head-image URL.
                    String newImgUrl = packet.readString();
                    String message = "头像上传成功";
                    activity.showToast(message);
                    if (!TextUtils.isEmpty(newImgUrl))
                    {
                        // The old URL's entries are removed from the disk and memory caches before
                        // the session URL is replaced. Both removals look up the current value, so
                        // swapping the order would evict the new URL instead of the old one.
                        DiskCacheUtils.removeFromCache(PictureSession.getHeadImageUrl(), App.getImageLoader().getDiskCache());
                        MemoryCacheUtils.removeFromCache(PictureSession.getHeadImageUrl(), App.getImageLoader().getMemoryCache());
                        PictureSession.setHeadImageUrl(newImgUrl);
                        App.getImageLoader().displayImage(PictureSession.getHeadImageUrl(), activity.headImage, DisplayOptions.createRoundedDisplayOptions(true, 100, R.drawable.ic_launcher));
                    }
                }
                else
                {
                    String message = packet.readString();
                    activity.showToast(message);
                }
                break;
            }
            case 103:
            {
                // Message 103 hides the bottom message bar with an out animation only if it is
                // visible, so a repeated 103 does nothing.
                if (App.bottomLayout.getVisibility() == View.VISIBLE)
                {
                    App.bottomLayout.setVisibility(View.GONE);
                    AnimationHelper.startOutAnimation(
                            activity, App.bottomLayout);
                }
                break;
            }
            case 102:
            {
                if (App.bottomLayout.getVisibility() != View.VISIBLE)
                {
                    App.bottomLayout.setVisibility(View.VISIBLE);
                }
                // Message 102 always refreshes the bar text from lastMessageContent and replays
                // the in animation, even if the bar was already visible.
                App.messageText.setText(activity.lastMessageContent);
                AnimationHelper.getInstance().startInAnimation(
                        activity, App.bottomLayout);
                break;
            }
            case 40:
            {
                // Message 40 shows the overlay only when it is hidden. The title counts
                // App.messageBeans, so 3 beans give "3" unread.
                if (App.overlayLayout.getVisibility() != View.VISIBLE)
                {
                    App.statusText.setText("消息通知  (" + App.messageBeans.size() + "条未读消息)");
                    App.overlayLayout.setVisibility(View.VISIBLE);
                    AnimationHelper.getInstance().startInAnimation(
                    		activity, App.overlayLayout);
                }
                break;
            }
            case 41:
            {
                // Message 41 checks MainActivity.instance and the overlay for null before hiding
                // the overlay.
                if (MainActivity.instance != null && App.overlayLayout != null)
                {
                    if (App.overlayLayout.getVisibility() == View.VISIBLE)
                    {
                        App.overlayLayout.setVisibility(View.GONE);
                        AnimationHelper.startOutAnimation(
                        		activity, App.overlayLayout);
                    }
                }
                break;
            }
            case 42:
            {
                // The packet holds two ints, income then accepted total. The fragment at index 1
                // of activity.fragments must be a MainOrderFragment or the cast fails.
                int income = packet.readInt();
                int total = packet.readInt();
                UserSession.setIncome(income);
                UserSession.setAcceptCount(total);
                MainOrderFragment mainOrderFragment = (MainOrderFragment) activity.fragments[1];
                mainOrderFragment.updateIncomeView();
                mainOrderFragment.updateAcceptCountView();
                break;
            }
            case 2017:
            {
                byte result = packet.readByte();
                if (result == 0)
                {
                    // 这里将接下来的数据全部读出来
                    int count = packet.readInt();
                    String imgUrl;
                    byte typeId;

                    // Each pass reads a type byte and then a URL. Types 0, 2, 3 and 4 set the
                    // head, running, driver and car URLs. Other types are still read, so the next
                    // pair starts in the right place. For example, count 2 with types 0 and 1 sets
                    // only the head URL and drops the second URL.
                    for (int i = 0; i < count; i++)
                    {
                        typeId = packet.readByte();
                        imgUrl = packet.readString();

                        switch (typeId)
                        {
                            case 0:
                            {
                                PictureSession.setHeadImageUrl(imgUrl);
                            }
                            break;
                            case 2:
                            {
                                PictureSession.setRunningImageUrl(imgUrl);
                            }
                            break;
                            case 3:
                            {
                                PictureSession.setDriverImageUrl(imgUrl);
                            }
                            break;
                            case 4:
                            {
                                PictureSession.setCarImageUrl(imgUrl);
                            }
                            break;
                            default:
                                break;
                        }
                    }
                    // After a successful list, the stored old head-image version is set to the
                    // current version.
                    PictureSession.setOldHeadImgVersion(PictureSession.getHeadImgVersion());
                }
                else
                {
                    String message = packet.readString();
                    activity.showToast(message);
                }
                // This runs on both success and failure, so any head URL already stored is shown
                // whenever the network is available.
                if (!TextUtils.isEmpty(PictureSession.getHeadImageUrl())
                        && NetworkUtils.isNetworkAvailable(App.instance))
                {
                    App.getImageLoader().displayImage(PictureSession.getHeadImageUrl(), activity.headImage, DisplayOptions.createRoundedDisplayOptions(true, 100, R.drawable.main_head_icon));
                }
                break;
            }
            case 2018:
            {
            	// Message 2018 ignores the packet. It uploads every local route row marked
            	// "completed", one UploadLogTask per row, passing the row id as text.
            	ArrayList<RootItemBean> items = DbManager.queryRootItems(activity, "completed");
            	if (items != null && items.size() > 0)
            	{
            		for (RootItemBean rootItemBean : items)
            		{
            			String pointList = rootItemBean.pointList;
            			if (pointList != null)
            			{
                            // pointList holds RootBean JSON strings joined by "|". split takes a
                            // regex, so the bar must be escaped. Two JSON strings joined by "|"
                            // yield a two-element points list.
                            String[] pointStrs = pointList.split("\\|");
                            ArrayList<RootBean> points = new ArrayList<RootBean>();
                            RootBean bean;
                            for (String string : pointStrs)
                            {
                                bean = CommonUtils.fromJson(string, RootBean.class);
                                points.add(bean);
                            }
                            
                            UploadLogTask task = new UploadLogTask(points, rootItemBean.id + "");
                            task.execute();
                        }
            			else
            			{
            				// A row with no point list still gets a task, with null points.
            				UploadLogTask task = new UploadLogTask(null, rootItemBean.id + "");
            				task.execute();
						}
            		}
            	}
            	break;
            }
            case 2020:
            {
            	// Each 2020 message replaces the ad list. Every ad is three strings, read in
            	// order: photo name, photo address and link.
            	activity.adInfos = new ArrayList<AdInforBean>();
                int pictureLength = packet.readInt();
                for (int i = 0; i < pictureLength; i++)
                {
                    AdInforBean adInforBean = new AdInforBean();
                    adInforBean.setPhotoName(packet.readString());
                    adInforBean.setPhotoAddress(packet.readString());
                    LogUtil.d("adInforBean.photoAddress:" + adInforBean.getPhotoAddress());
                    adInforBean.setLinkAddress(packet.readString());
                    activity.adInfos.add(adInforBean);
                }

                // With no ads, the carousel is not touched and the default image keeps its current
                // visibility.
                if (activity.adInfos.size() > 0)
                {
                    activity.defaultImage.setVisibility(View.GONE);
                    activity.adView.setVisibility(View.VISIBLE);
                    activity.adView.setData((ArrayList<AdInforBean>) activity.adInfos, activity.adListener);
                }
                break;
            }
            default:
                break;
        }
    }
}
