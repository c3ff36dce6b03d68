package com.priterel.music.fragment;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import com.priterel.music.R;
import com.priterel.music.activity.MyApplication;
import com.priterel.music.activity.SongListActivity;
import com.priterel.music.activity.SongPlayActivity;
import com.priterel.music.activity.TabMainActivity;
import com.priterel.music.activity.TopicMVActivity;
import com.priterel.music.activity.UserLoginActivity;
import com.priterel.music.activity.VideoPlayActivity;
import com.priterel.music.activity.VinyChoiceActivity;
import com.priterel.music.activity.VipActivity;
import com.priterel.music.activity.WebActivity;
import com.priterel.music.model.HomeAlbumModel;
import com.priterel.music.model.MsgEvent;
import com.priterel.music.service.AudioPlayer;
import com.priterel.music.utils.DeviceUtils;
import com.priterel.music.utils.OKUtils;
import com.priterel.music.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 专辑页
 */
public class AlbumFragment extends Fragment implements IFragmentBase {

    /******************** 1. 成员变量 ********************/
    public TabMainActivity mainActivity;          // 宿主Activity

    public String albumTag;                        // 类型11/12待打开的目标（登录返回后继续使用）

    /******************** 2. 列表点击后统一跳转 ********************/
    public void openItem(
            String vid,
            String itemType,
            String playPath,
            String title,
            String vposition,
            String poster,
            String loginSet,
            String vipSet
    ) {
        // Common dispatcher for every list item, in this order: network check, empty type check,
        // then a branch per type. For each gated type: if login is needed and the user id is "0",
        // the login screen opens tagged "choiceN". A signed in user with VIP content reaches the
        // target only when vipStatus is 1, else VipActivity. Otherwise the target opens directly.
        // A null vipSet counts as non VIP "0".
        String isvip = vipSet == null ? "0" : vipSet;
        /* 2.1 网络异常直接拦截 */
        if (DeviceUtils.getNetworkType(g()).equals("ACCESS_TYPE_ERROR")) {
            Toast.makeText(g(), "请检查网络，或稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }

        /* 2.2 空类型直接拦截 */
        if (itemType.isEmpty()) {
            return;
        }

        /* 2.3 根据类型跳转 */
        String flogin = loginSet;
        // VIP content always goes through the login check, whatever loginSet says. For example,
        // loginSet "0" with vipSet "1" still sends a signed out user to the login screen.
        if (isvip.equals("1")) {
            flogin = "1"; // VIP内容需要登录
        }
        switch (itemType) {
            case "1": // MV
                // Types 1, 2 and 5 pause audio and post MsgEvent 903 before choosing a
                // destination, so playback stops even when the user ends up on the login or VIP
                // page. Types 6 and up leave audio as it is.
                AudioPlayer.getInstance().pause();
                MsgEvent pmsm = new MsgEvent(903);
                EventBus.getDefault().a(pmsm);
                Intent playIntent = new Intent();
                playIntent.putExtra("vid", vid);
                playIntent.putExtra("title", title);
                playIntent.putExtra("playpath", playPath);
                playIntent.putExtra("poster", poster);
                playIntent.putExtra("vposition", vposition);
                if (flogin.equals("1")) {//需要登录状态
                    // A user id of "0" is treated as signed out.
                    if (MyApplication.getInstance().getUserId().equals("0")) {
                        playIntent.putExtra("from", "choice1");
                        playIntent.putExtra("isvip", isvip);
                        playIntent.setClass(n(), UserLoginActivity.class);
                    } else {
                        //判断是否为VIP
                        if (isvip.equals("1")) {
                            // Only vipStatus 1 reaches the content; any other value goes to the
                            // VIP page.
                            if (MyApplication.getInstance().vipStatus == 1) {
                                //VIP用户，跳转到播放页
                                playIntent.setClass(g(), VideoPlayActivity.class);
                            } else {
                                //普通用户，跳转到vip页面
                                playIntent.setClass(g(), VipActivity.class);
                            }
                        } else {
                            //非VIP，跳转到播放页
                            playIntent.setClass(g(), VideoPlayActivity.class);
                        }
                    }
                } else {//非登录可以直接播放
                    playIntent.setClass(g(), VideoPlayActivity.class);
                }
                startActivity(playIntent);
                break;

            case "2": // 话题 MV
                AudioPlayer.getInstance().pause();
                MsgEvent tmsm = new MsgEvent(903);
                EventBus.getDefault().a(tmsm);
                Intent topicIntent = new Intent();
                topicIntent.putExtra("title", title);
                topicIntent.putExtra("topicmvid", playPath);
                topicIntent.putExtra("home", "2");
                topicIntent.putExtra("poster", poster);
                if (flogin.equals("1")) {//需要登录状态
                    if (MyApplication.getInstance().getUserId().equals("0")) {
                        topicIntent.putExtra("from", "choice2");
                        topicIntent.putExtra("isvip", isvip);
                        topicIntent.setClass(n(), UserLoginActivity.class);
                    } else {
                        //判断是否为VIP
                        if (isvip.equals("1")) {
                            if (MyApplication.getInstance().vipStatus == 1) {
                                //VIP用户，跳转到目标页
                                topicIntent.setClass(g(), TopicMVActivity.class);
                            } else {
                                //普通用户，跳转到vip页面
                                topicIntent.setClass(g(), VipActivity.class);
                            }
                        } else {
                            //非VIP，跳转到目标页
                            topicIntent.setClass(g(), TopicMVActivity.class);
                        }
                    }
                } else {//无需登录，直接跳转
                    topicIntent.setClass(g(), TopicMVActivity.class);
                }
                startActivity(topicIntent);
                break;

            case "5": // 外链
                AudioPlayer.getInstance().pause();
                MsgEvent wmsm = new MsgEvent(903);
                EventBus.getDefault().a(wmsm);
                Intent webIntent = new Intent();
                webIntent.putExtra("url", playPath);
                if (flogin.equals("1")) {//需要登录状态
                    if (MyApplication.getInstance().getUserId().equals("0")) {
                        webIntent.putExtra("from", "choice5");
                        webIntent.putExtra("isvip", isvip);
                        webIntent.setClass(n(), UserLoginActivity.class);
                    } else {
                        //判断是否为VIP
                        if (isvip.equals("1")) {
                            if (MyApplication.getInstance().vipStatus == 1) {
                                //VIP用户，跳转到目标页
                                webIntent.setClass(g(), WebActivity.class);
                            } else {
                                //普通用户，跳转到vip页面
                                webIntent.setClass(g(), VipActivity.class);
                            }
                        } else {
                            //非VIP，跳转到目标页
                            webIntent.setClass(g(), WebActivity.class);
                        }
                    }
                } else {//无需登录，直接跳转
                    webIntent.setClass(g(), WebActivity.class);
                }
                startActivity(webIntent);
                break;

            case "6": // 单曲
                Intent songIntent = new Intent();
                songIntent.putExtra("sid", playPath);
                songIntent.putExtra("from", 1);
                songIntent.putExtra("sposition", 0);
                if (flogin.equals("1")) {//需要登录状态
                    if (MyApplication.getInstance().getUserId().equals("0")) {
                        // Intent extras replace by key, so on this login path the int "from" value
                        // 1 set above becomes the String "choice6". The receiver sees a different
                        // type for "from" depending on the path taken.
                        songIntent.putExtra("from", "choice6");
                        songIntent.putExtra("isvip", isvip);
                        songIntent.setClass(n(), UserLoginActivity.class);
                    } else {
                        //判断是否为VIP
                        if (isvip.equals("1")) {
                            if (MyApplication.getInstance().vipStatus == 1) {
                                //VIP用户，跳转到播放页
                                SharedPreferencesUtil.putString("currplayingpos", "0");
                                songIntent.setClass(g(), SongPlayActivity.class);
                            } else {
                                //普通用户，跳转到vip页面
                                songIntent.setClass(g(), VipActivity.class);
                            }
                        } else {
                            //非VIP，跳转到播放页
                            SharedPreferencesUtil.putString("currplayingpos", "0");
                            songIntent.setClass(g(), SongPlayActivity.class);
                        }
                    }
                } else {//非登录可以直接播放
                    SharedPreferencesUtil.putString("currplayingpos", "0");
                    songIntent.setClass(g(), SongPlayActivity.class);
                }
                startActivity(songIntent);
                break;

            case "7": // 歌曲列表（s_type 7）
                // Types 7, 8 and 9 differ only in the s_type extra; playPath is passed as s_sid.
                Intent abIntent = new Intent();
                abIntent.putExtra("poster", poster);
                abIntent.putExtra("s_type", "7");
                abIntent.putExtra("s_sid", playPath);
                if (flogin.equals("1")) {//需要登录状态
                    if (MyApplication.getInstance().getUserId().equals("0")) {
                        abIntent.putExtra("from", "choice7");
                        abIntent.putExtra("isvip", isvip);
                        abIntent.setClass(n(), UserLoginActivity.class);
                    } else {
                        //判断是否为VIP
                        if (isvip.equals("1")) {
                            if (MyApplication.getInstance().vipStatus == 1) {
                                //VIP用户，跳转到列表页
                                abIntent.setClass(g(), SongListActivity.class);
                            } else {
                                //普通用户，跳转到vip页面
                                abIntent.setClass(g(), VipActivity.class);
                            }
                        } else {
                            //非VIP，跳转到列表页
                            abIntent.setClass(g(), SongListActivity.class);
                        }
                    }
                } else {//无需登录，直接跳转
                    abIntent.setClass(g(), SongListActivity.class);
                }
                startActivity(abIntent);
                break;

            case "8": // 歌曲列表（s_type 8）
                Intent ppIntent = new Intent();
                ppIntent.putExtra("poster", poster);
                ppIntent.putExtra("s_type", "8");
                ppIntent.putExtra("s_sid", playPath);
                if (flogin.equals("1")) {//需要登录状态
                    if (MyApplication.getInstance().getUserId().equals("0")) {
                        ppIntent.putExtra("from", "choice8");
                        ppIntent.putExtra("isvip", isvip);
                        ppIntent.setClass(n(), UserLoginActivity.class);
                    } else {
                        //判断是否为VIP
                        if (isvip.equals("1")) {
                            if (MyApplication.getInstance().vipStatus == 1) {
                                //VIP用户，跳转到列表页
                                ppIntent.setClass(g(), SongListActivity.class);
                            } else {
                                //普通用户，跳转到vip页面
                                ppIntent.setClass(g(), VipActivity.class);
                            }
                        } else {
                            //非VIP，跳转到列表页
                            ppIntent.setClass(g(), SongListActivity.class);
                        }
                    }
                } else {//无需登录，直接跳转
                    ppIntent.setClass(g(), SongListActivity.class);
                }
                startActivity(ppIntent);
                break;

            case "9": // 歌曲列表（s_type 9）
                Intent bdIntent = new Intent();
                bdIntent.putExtra("poster", poster);
                bdIntent.putExtra("s_type", "9");
                bdIntent.putExtra("s_sid", playPath);
                if (flogin.equals("1")) {//需要登录状态
                    if (MyApplication.getInstance().getUserId().equals("0")) {
                        bdIntent.putExtra("from", "choice9");
                        bdIntent.putExtra("isvip", isvip);
                        bdIntent.setClass(n(), UserLoginActivity.class);
                    } else {
                        //判断是否为VIP
                        if (isvip.equals("1")) {
                            if (MyApplication.getInstance().vipStatus == 1) {
                                //VIP用户，跳转到列表页
                                bdIntent.setClass(g(), SongListActivity.class);
                            } else {
                                //普通用户，跳转到vip页面
                                bdIntent.setClass(g(), VipActivity.class);
                            }
                        } else {
                            //非VIP，跳转到列表页
                            bdIntent.setClass(g(), SongListActivity.class);
                        }
                    }
                } else {//无需登录，直接跳转
                    bdIntent.setClass(g(), SongListActivity.class);
                }
                startActivity(bdIntent);
                break;

            case "10": { // VIP页
                Intent vIntent = new Intent();
                // The destination is the VIP page itself, so there is no vipStatus check and no
                // isvip extra.
                if (flogin.equals("1")) {//需要登录状态
                    if (MyApplication.getInstance().getUserId().equals("0")) {
                        vIntent.putExtra("from", "choice10");
                        vIntent.setClass(n(), UserLoginActivity.class);
                    } else {
                        vIntent.setClass(g(), VipActivity.class);
                    }
                } else {//无需登录，直接跳转
                    vIntent.setClass(g(), VipActivity.class);
                }
                startActivity(vIntent);
                break;
            }

            case "11": // 交给宿主页面打开
                // Stored before the login check so that onActivityResult can reopen this target
                // after login returns. Only types 11 and 12 use startActivityForResult.
                albumTag = playPath;
                if (flogin.equals("1")) {//需要登录状态
                    if (MyApplication.getInstance().getUserId().equals("0")) {
                        Intent temIntent = new Intent();
                        temIntent.putExtra("from", "choice11");
                        temIntent.putExtra("isvip", isvip);
                        temIntent.setClass(n(), UserLoginActivity.class);
                        // Type 11 uses request code 10011 and type 12 uses 10012.
                        startActivityForResult(temIntent, 10011);
                    } else {
                        //判断是否为VIP
                        if (isvip.equals("1")) {
                            if (MyApplication.getInstance().vipStatus == 1) {
                                //VIP用户，由宿主页面打开
                                mainActivity.openSubPage(playPath);
                            } else {
                                //普通用户，跳转到vip页面
                                mainActivity.startActivity(new Intent(g(), VipActivity.class));
                            }
                        } else {
                            //非VIP，由宿主页面打开
                            mainActivity.openSubPage(playPath);
                        }
                    }
                } else {//无需登录，直接打开
                    mainActivity.openSubPage(playPath);
                }
                break;

            case "12": // 交给宿主页面打开
                albumTag = playPath;
                if (flogin.equals("1")) {//需要登录状态
                    if (MyApplication.getInstance().getUserId().equals("0")) {
                        Intent temIntent = new Intent();
                        temIntent.putExtra("from", "choice12");
                        temIntent.putExtra("isvip", isvip);
                        temIntent.setClass(n(), UserLoginActivity.class);
                        startActivityForResult(temIntent, 10012);
                    } else {
                        //判断是否为VIP
                        if (isvip.equals("1")) {
                            if (MyApplication.getInstance().vipStatus == 1) {
                                //VIP用户，由宿主页面打开
                                mainActivity.openSubList(playPath);
                            } else {
                                //普通用户，跳转到vip页面
                                mainActivity.startActivity(new Intent(g(), VipActivity.class));
                            }
                        } else {
                            //非VIP，由宿主页面打开
                            mainActivity.openSubList(playPath);
                        }
                    }
                } else {//无需登录，直接打开
                    mainActivity.openSubList(playPath);
                }
                break;

            case "13": { // VinyChoice 页面
                Intent abListIntent = new Intent();
                // A null or empty playPath becomes index "0". newStyleIndex is added on the login
                // and VinyChoiceActivity paths, but not when sending the user to the VIP page.
                String playpth = (playPath == null || playPath.isEmpty()) ? "0" : playPath;
                if (flogin.equals("1")) {//需要登录状态
                    if (MyApplication.getInstance().getUserId().equals("0")) {
                        abListIntent.putExtra("from", "choice13");
                        abListIntent.putExtra("newStyleIndex", playpth);
                        abListIntent.putExtra("isvip", isvip);
                        abListIntent.setClass(n(), UserLoginActivity.class);
                    } else {
                        //判断是否为VIP
                        if (isvip.equals("1")) {
                            if (MyApplication.getInstance().vipStatus == 1) {
                                //VIP用户，跳转到目标页
                                abListIntent.putExtra("newStyleIndex", playpth);
                                abListIntent.setClass(g(), VinyChoiceActivity.class);
                            } else {
                                //普通用户，跳转到vip页面
                                abListIntent.setClass(g(), VipActivity.class);
                            }
                        } else {
                            //非VIP，跳转到目标页
                            abListIntent.putExtra("newStyleIndex", playpth);
                            abListIntent.setClass(g(), VinyChoiceActivity.class);
                        }
                    }
                } else {//无需登录，直接跳转
                    abListIntent.putExtra("newStyleIndex", playpth);
                    abListIntent.setClass(g(), VinyChoiceActivity.class);
                }
                startActivity(abListIntent);
                break;
            }

            default:
                // Any type not listed, including "3" and "4", shows a prompt to update the app.
                Toast.makeText(g(), "您当前使用的版本过低，请到应用市场下载最新版本", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 根据传入的字符串设置TextView的文本位置
     */
    public void setTextGravity(TextView targetTextView, String positionValue) {
        try {
            // A null positionValue throws at the switch, and a null targetTextView throws at
            // setGravity. Both are caught and only logged, leaving the text position unchanged.
            switch (positionValue) {
                case "1": // Left
                    targetTextView.setGravity(Gravity.LEFT);
                    break;
                case "2": // Center
                    targetTextView.setGravity(Gravity.CENTER);
                    break;
                case "3": // Right
                    targetTextView.setGravity(Gravity.RIGHT);
                    break;
                // 其他值不改变
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置焦点高亮
     *
     */
    public void setFocusHighlight(
            final View cardLayout,
            final View glowImg,
            final View selectedOverlay
    ) {
        // 任一为空则不处理
        if (cardLayout == null) return;
        // If any of the three views is null, no listener is set, so the card never highlights.
        if (glowImg == null) return;
        if (selectedOverlay == null) return;
        //  设置焦点变化监听器
        cardLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // 获得焦点：添加边框，播放动画，设为选中
                    AlbumFragment.setFocusView(AlbumFragment.this, cardLayout); // 记录当前焦点View
                    cardLayout.setBackgroundDrawable(AlbumFragment.this.z().getDrawable(R.drawable.shape_gray_square_bg));
                    glowImg.startAnimation(AlbumFragment.getScaleAnimation(AlbumFragment.this));
                    selectedOverlay.setSelected(true);
                } else {
                    // 失去焦点：停止动画，取消选中，清除边框
                    glowImg.clearAnimation();
                    selectedOverlay.setSelected(false);
                    AlbumFragment.setFocusView(AlbumFragment.this, (View) null);//更新焦点View为null
                    cardLayout.setBackgroundResource(0);
                }
            }
        });
    }

    /**
     * 绑定点击事件
     */
    public void bindClick(
            View view,
            String vid,
            String itemType,
            String playPath,
            String title,
            String position,
            String poster,
            String loginSetValue,
            String vipSetValue
    ) {
        // setOnClickListener replaces any listener already on the view, so calling this again on
        // the same view rebinds it to the new item's values.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported before navigation, so it is counted even when openItem
                // then stops at the network or empty type check. The same position string is used
                // for the report and as vposition.
                OKUtils.getInstance().onItemClick(AlbumFragment.this.g(), position, itemType);

                AlbumFragment.this.openItem(
                        vid,
                        itemType,
                        playPath,
                        title,
                        position,
                        poster,
                        loginSetValue,
                        vipSetValue
                );
            }
        });
    }

    /**
     * 登录返回后继续打开类型11/12的目标
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // albumTag is not cleared here, so it keeps the last type 11 or 12 target. That target is
        // also stored when it opened at once without login.
        String tag = albumTag;
        if(tag==null){
            return;
        }

        // The login screen is started with request codes 10011 and 10012, but this check reads
        // resultCode. The target opens again only when the login screen finishes with result 10011
        // or 10012; any other result, including a cancelled login, opens nothing.
        if (resultCode == 10011) {
            mainActivity.openSubPage(tag);
        }
        if (resultCode == 10012) {
            mainActivity.openSubList(albumTag);
        }
    }


    /**
     * 列表适配器
     */
    public class SimpleHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() { return AlbumFragment.getFilteredList(AlbumFragment.this).size(); }

        @Override
        public int getItemViewType(int position) {
            String templateType = ((HomeAlbumModel.MRecome) AlbumFragment.getFilteredList(AlbumFragment.this).get(position)).template;
            // Ids run 1 to 17 and each is used once: A to E give 1 to 5, Return gives 6, O to X
            // give 7 to 16, and H gives 17.
            switch (templateType) {
                case "A": return 1;
                case "B": return 2;
                case "C": return 3;
                case "D": return 4;
                case "E": return 5;
                case "H": return 17;
                case "O": return 7;
                case "P": return 8;
                case "Q": return 9;
                case "R": return 10;
                case "S": return 11;
                case "T": return 12;
                case "U": return 13;
                case "V": return 14;
                case "W": return 15;
                case "X": return 16;
                case "Return": return 6;
                default: return position; // 未知模板返回传入的位置值
            }
        }

    }

}
