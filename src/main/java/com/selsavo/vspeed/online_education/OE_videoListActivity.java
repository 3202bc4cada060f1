/*
 * Shows one course's videos in a list and plays them in a Jzvd-based player, with a three-minute
 * trial limit and resume from a saved play record. onCreate reads the OE_bean extra and takes the
 * course id, title and cover either from the bean itself or, when its num is empty, from its play
 * record. getData then posts the Base64-encoded id, fills mList from the reply, starts the first
 * video or offers a resume dialog, and wires list clicks to switch videos. Player state callbacks
 * queue a one-second check that pauses playback past 180 seconds and offers purchase, and the end
 * of the last video is reported through playOver. onPause hands the position and the one-based
 * video number to SaveProgressIntentService and releases both player libraries.
 */
package com.selsavo.vspeed.online_education;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.selsavo.vspeed.BaseActivity;
import com.selsavo.vspeed.R;
import com.selsavo.vspeed.adapter.OE_videoListAdapter;
import com.selsavo.vspeed.bean.OE_VideoListBean;
import com.selsavo.vspeed.bean.OE_bean;
import com.selsavo.vspeed.service.SaveProgressIntentService;
import com.selsavo.vspeed.utils.Okhttp3Utils;
import com.selsavo.vspeed.utils.RequestUrlUtils;
import com.selsavo.vspeed.view.MyJzvdStd;
import com.selsavo.vspeed.view.MyTitleView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class OE_videoListActivity extends BaseActivity {
    private static final String TAG = "OE_videoListActivity";
    private ListView mListview;
    /**
     * Kept in the server's VideoFile order, so a position here is also the adapter position and
     * serialNumber, and the last item's title marks the final video.
     */
    private List<OE_VideoListBean> mList = new ArrayList<>();
    private OE_videoListAdapter oe_videoListAdapter;
    private MyTitleView myToolBar;
    private JCVideoPlayerStandard videoplayer;
    /**
     * The rest of the class reads this without a null check, and every branch taken on an empty
     * getNum() also needs getOe_playRecordBean() to be non-null.
     */
    private OE_bean data;
    /**
     * When non-empty, this replaces the course image from DetailInfo for every list item.
     */
    private String imagePath;
    private MyJzvdStd jzvdStd;
    /**
     * Zero-based index of the chosen video: 0 until set from the play record or a list click, and
     * sent one-based in onPause.
     */
    private int serialNumber = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oe_video_list_activity);
        Intent intent = getIntent();
        data = (OE_bean) intent.getSerializableExtra("data");
        // A non-empty num means the bean carries course fields directly; otherwise they are read
        // from its play record.
        if (!TextUtils.isEmpty(data.getNum())) {
            imagePath = data.getImagePath();
        } else {
            imagePath = data.getOe_playRecordBean().getCourseCover();
        }
        initView();
        getData();
    }

    private void initView() {
        myToolBar = findViewById(R.id.myToolBar);
        if (!TextUtils.isEmpty(data.getNum())) {
            myToolBar.setTitle(data.getTitle());
        } else {
            myToolBar.setTitle(data.getOe_playRecordBean().getCourseName());
        }
        myToolBar.setTitleSize(15);
        mListview = findViewById(R.id.mListview);
        videoplayer = findViewById(R.id.videoplayer);
        jzvdStd = findViewById(R.id.jzvdStd);
        // Playing queues one delayed check and pausing drops it, so the trial limit is tested
        // once, a second after each start or resume.
        jzvdStd.setStateListener(new MyJzvdStd.StateListener() {
            @Override
            public void playingStateListener() {
                Log.e(TAG, "playingStateListener: 播放" + jzvdStd.getCurrentPositionWhenPlaying());
                check();
            }

            @Override
            public void pauseStateListener() {
                Log.e(TAG, "playingStateListener: 暂停" + jzvdStd.getCurrentPositionWhenPlaying());
                relaseHandler();
            }

            @Override
            public void preparingListener() {
                Log.e(TAG, "playingStateListener: 准备播放" + jzvdStd.getCurrentPositionWhenPlaying());
            }

            @Override
            public void autoCompleteListener() {
                //自动完成监听在播最后一个视频
                if (mList.get(mList.size() - 1).getTitle().equals(jzvdStd.titleTextView.getText())) {
                    playOver();
                }
            }
        });
        // This is a static library flag, so it affects every Jzvd player in the process, not only
        // jzvdStd.
        Jzvd.SAVE_PROGRESS = false;
    }

    /**
     * Serves only as a queue for delayed runnables, and message what 1 has no effect.
     * relaseHandler clears it and onDestroy sets it to null.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    break;
            }
        }
    };

    /**
     * Posts a single runnable and does not repost it: below the limit it only logs. Example:
     * resumed at 200 s, after one second the position is about 201000 ≥ 180000, so the video
     * pauses and the purchase dialog and a toast appear.
     */
    private void check() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "run: 状态值！！！！！！！！！！！" + jzvdStd.state);
                // 180 * 1000 is three minutes in milliseconds, the unit the player position is
                // compared in here.
                if (jzvdStd.getCurrentPositionWhenPlaying() < 180 * 1000) {
                    Log.e(TAG, "run: 继续播放");
                } else {
                    JzvdStd.goOnPlayOnPause();
                    showBuyDialog();
                    Toast.makeText(OE_videoListActivity.this, "已暂停", Toast.LENGTH_SHORT).show();
                }
            }
        }, 1000);
    }

    /**
     * Posts the course id the same way getData does and only toasts the server's msg; no local
     * state changes.
     */
    private void playOver() {
        Map<String, String> jsonMap = new HashMap<>();
        if (!TextUtils.isEmpty(data.getNum())) {
            jsonMap.put("CID", data.getNum());
        } else {
            jsonMap.put("CID", data.getOe_playRecordBean().getCourseNo());
        }
        final String jsonString = JSONObject.toJSONString(jsonMap);
        Log.e(TAG, "getData: 字符串-=-=-" + jsonString);
        // Base64.DEFAULT wraps lines and ends the output with a line break, which becomes part of
        // the posted string.
        final String base64String = android.util.Base64.encodeToString(jsonString.getBytes(), android.util.Base64.DEFAULT);

        Okhttp3Utils.getInstance().postJsonString(OE_videoListActivity.this, RequestUrlUtils.OE_PLAY_OVER_GET_SCHOOLMANAGEMENT, base64String, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                OE_videoListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG, "run: 异常" + e.getMessage());
                        Toast.makeText(OE_videoListActivity.this, "请求失败！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on OkHttp's callback thread, because reading it does network
                // I/O. Only the resulting strings are passed to runOnUiThread.
                final String body = response.body().string().trim();
                Log.e(TAG, "onResponse: 请求成功" + body);
                // The payload is whatever follows the last "JsonStr:". If the marker is missing,
                // the whole body is Base64-decoded. Decoding runs with the UI work, for a 2xx
                // status only.
                String[] parts = body.split("JsonStr:");
                final String payload = parts[parts.length - 1];
                OE_videoListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            final String resultJsonString = new String(android.util.Base64.decode(payload.getBytes(), android.util.Base64.DEFAULT));
                            JSONObject jsonObject = JSONObject.parseObject(resultJsonString);
                            int code = jsonObject.getIntValue("code");
                            Log.e(TAG, "run: 状态码---" + code);
                            String msg = jsonObject.getString("msg");
                            Toast.makeText(OE_videoListActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        } else {
                            // For a non-2xx status the msg comes from the raw body if it parses as
                            // a JSON object, else a generic failure toast is shown.
                            String msg = JSONObject.isValidObject(body) ? JSONObject.parseObject(body).getString("msg") : "请求失败！";
                            Toast.makeText(OE_videoListActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });
    }

    /**
     * Requests the course's video list. On code 0 it fills mList, then either asks about resuming
     * or autoplays the first video, and attaches the adapter with a click handler.
     */
    private void getData() {
        Map<String, String> jsonMap = new HashMap<>();
        if (!TextUtils.isEmpty(data.getNum())) {
            jsonMap.put("CID", data.getNum());
            Log.e(TAG, "getData: 我是列表过来的" + data.getNum());
        } else {
            jsonMap.put("CID", data.getOe_playRecordBean().getCourseNo());
            Log.e(TAG, "getData: 我是播放记录过来的" + data.getOe_playRecordBean().getCourseNo());
        }
        final String jsonString = JSONObject.toJSONString(jsonMap);
        Log.e(TAG, "getData: 字符串-=-=-" + jsonString);
        final String base64String = android.util.Base64.encodeToString(jsonString.getBytes(), android.util.Base64.DEFAULT);

        Okhttp3Utils.getInstance().postJsonString(OE_videoListActivity.this, RequestUrlUtils.OE_VIDEO_DETAIL_PLAY_URL, base64String, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                OE_videoListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG, "run: 异常" + e.getMessage());
                        Toast.makeText(OE_videoListActivity.this, "请求失败！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String body = response.body().string().trim();
                Log.e(TAG, "onResponse: 请求成功" + body);
                // Uses the same marker split as playOver.
                String[] parts = body.split("JsonStr:");
                final String payload = parts[parts.length - 1];
                OE_videoListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            final String resultJsonString = new String(Base64.decode(payload.getBytes(), Base64.DEFAULT));
                            JSONObject jsonObject = JSONObject.parseObject(resultJsonString);
                            int code = jsonObject.getIntValue("code");
                            Log.e(TAG, "run: 状态码---" + code);
                            String msg = jsonObject.getString("msg");

                            // Only code 0 builds the list; any other code just toasts the server's
                            // msg.
                            if (code == 0) {
                                // A malformed entry stops the loop at that item; items added
                                // before it stay in mList and are still shown.
                                try {
                                    JSONObject results = jsonObject.getJSONObject("Results");
                                    //视频集合信息
                                    //每项：[编号, 标题, 时长, 价格, [.., .., .., 路径]]
                                    JSONArray videoFile = results.getJSONArray("VideoFile");
                                    JSONArray detailInfoArray = results.getJSONArray("DetailInfo");
                                    // Index 5 of DetailInfo is the course-wide image used when
                                    // imagePath is empty.
                                    String videoImage = detailInfoArray.getString(5);
                                    //视频列表信息集合
                                    for (int i = 0; i < videoFile.size(); i++) {
                                        JSONArray videoListArray = videoFile.getJSONArray(i);
                                        OE_VideoListBean videoListBean = new OE_VideoListBean();
                                        // The String casts throw ClassCastException if the server
                                        // sends a non-string in these slots, which lands in the
                                        // catch below.
                                        videoListBean.setTitle((String) videoListArray.get(1));
                                        videoListBean.setVideoPeriod((String) videoListArray.get(2));
                                        videoListBean.setVideoNo((String) videoListArray.get(0));
                                        videoListBean.setVideoPrice((String) videoListArray.get(3));
                                        if (imagePath != null && !"".equals(imagePath)) {
                                            videoListBean.setVideoImage(imagePath);
                                        } else {
                                            videoListBean.setVideoImage(videoImage);
                                        }
                                        JSONArray pathJSONArray = (JSONArray) videoListArray.get(4);
                                        // The path is relative; OE_BASE_URL is prefixed wherever a
                                        // video is set up.
                                        videoListBean.setPath((String) pathJSONArray.get(3));
                                        mList.add(videoListBean);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // From here on mList needs at least one item, since get(0) throws
                                // on an empty list: a course without videos shows no list.
                                if (mList.isEmpty()) {
                                    return;
                                }
                                Log.e(TAG, "TAG:视频个数-=-=-= " + mList.size() + "          " + mList.get(0).getPath());
                                // Play record fields are parsed as strings: progress is in seconds
                                // (scaled by 1000 before seeking) and VideoNo is one-based, so "3"
                                // becomes index 2 and "0" becomes -1, which the resume dialog
                                // rejects.
                                if (data.getOe_playRecordBean() != null) {
                                    Float playingTime = Float.parseFloat(data.getOe_playRecordBean().getPlayingProgress());
                                    int index = Integer.parseInt(data.getOe_playRecordBean().getVideoNo()) - 1;
                                    serialNumber = index;
                                    Log.e(TAG, "run: 播放时间---" + playingTime + " 序号———--" + index);
                                    showResumeDialog("提示", "检测到您有播放记录,是否继续播放", playingTime, index);
                                } else {
                                    jzvdStd.setUp(RequestUrlUtils.OE_BASE_URL + mList.get(0).getPath(), mList.get(0).getTitle());
                                    jzvdStd.startVideo();
                                }
                                // The adapter is created only after the playback choice, and only
                                // on a successful reply with at least one video.
                                oe_videoListAdapter = new OE_videoListAdapter(OE_videoListActivity.this, mList);
                                mListview.setAdapter(oe_videoListAdapter);
                                oe_videoListAdapter.setOnItemClickListener(new OE_videoListAdapter.ItemClick() {
                                    @Override
                                    public void itemClickListener(int position) {
                                        // Updating serialNumber makes onPause save the clicked
                                        // video; relaseHandler drops any trial check queued for
                                        // the previous one.
                                        serialNumber = position;
                                        jzvdStd.setUp(RequestUrlUtils.OE_BASE_URL + mList.get(position).getPath(), mList.get(position).getTitle());
                                        jzvdStd.startVideo();
                                        relaseHandler();
                                    }
                                });
                            } else {
                                Toast.makeText(OE_videoListActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            String msg = JSONObject.isValidObject(body) ? JSONObject.parseObject(body).getString("msg") : "请求失败！";
                            Toast.makeText(OE_videoListActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });
    }

    /**
     * 加载视频指定时间的一帧
     *
     * @param context
     * @param videoPath
     * @param imageView
     * @param frameTimeMicros
     */
    public static void loadVideoScreenshot(final Context context, String videoPath, ImageView imageView, long frameTimeMicros) {
        RequestOptions requestOptions = RequestOptions.frameOf(frameTimeMicros);
        // OPTION_CLOSEST picks the frame nearest the time even when it is not a sync frame.
        requestOptions.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST);
        requestOptions.transform(new BitmapTransformation() {
            @Override
            protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                return toTransform;
            }

            @Override
            public void updateDiskCacheKey(MessageDigest messageDigest) {
                try {
                    messageDigest.update((context.getPackageName() + "RotateTransform").getBytes("utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Glide.with(context).load(videoPath).apply(requestOptions).into(imageView);
    }

    /**
     * Only the back icon is handled; it finishes the activity.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onPause: onResume====" + videoplayer.getCurrentPositionWhenPlaying());
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, "onPause: 当前时间====" + jzvdStd.getCurrentPositionWhenPlaying());
        // The service receives the position in milliseconds, the course id chosen as in getData,
        // and the one-based number. Example: index 2 is sent as 3, which getData turns back into 2
        // on the next visit.
        Intent intent = new Intent(this, SaveProgressIntentService.class);
        intent.putExtra("currentTime", jzvdStd.getCurrentPositionWhenPlaying());
        if (!TextUtils.isEmpty(data.getNum())) {
            intent.putExtra("courseNo", data.getNum());
        } else {
            intent.putExtra("courseNo", data.getOe_playRecordBean().getCourseNo());
        }
        intent.putExtra("serialNumber", serialNumber + 1);
        startService(intent);
        // Both player libraries are released before the handler's queued checks are dropped; the
        // handler stays for a video played after the screen returns.
        JCVideoPlayer.releaseAllVideos();
        Jzvd.releaseAllVideos();
        relaseHandler();
    }

    @Override
    public void onBackPressed() {
        Log.e(TAG, "onBackPressed: 当前时间-----" + videoplayer.getCurrentPositionWhenPlaying());
        // The activity closes only when neither player library reports that it handled the back
        // press itself.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        if (Jzvd.backPress()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: 当前时间！！！！！" + jzvdStd.getCurrentPositionWhenPlaying());
        JCVideoPlayer.releaseAllVideos();
        JzvdStd.releaseAllVideos();
        relaseHandler();
        // After clearing, the field is nulled; relaseHandler checks for null, so later calls do
        // nothing.
        handler = null;
    }

    /**
     * A non-cancelable dialog whose buttons both replace the player's start button listener. "Buy"
     * only toasts, then lets start resume from the current position; "Cancel" makes start reopen
     * this dialog instead of playing.
     */
    public void showBuyDialog() {
        //创建对话框创建器
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示!").setMessage("试看结束,请购买继续观看").setCancelable(false).setPositiveButton("去购买", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Toast.makeText(OE_videoListActivity.this, "去购买", Toast.LENGTH_SHORT).show();
                jzvdStd.startButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        long currentPositionWhenPlaying = jzvdStd.getCurrentPositionWhenPlaying();
                        // Setting seekToInAdvance to the current position makes startVideo
                        // continue from there instead of restarting the video.
                        jzvdStd.seekToInAdvance = currentPositionWhenPlaying;
                        jzvdStd.startVideo();
                    }
                });
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                jzvdStd.startButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showBuyDialog();
                    }
                });

            }
        }).create().show();  //创建AlertDialog对象并显示
    }

    /**
     * A null token removes every pending callback and message, which cancels any queued trial
     * check.
     */
    private void relaseHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Held in a field because the button listeners are created before the dialog exists; it is
     * assigned when the dialog is shown, before any click can happen.
     */
    private Dialog dialog;

    /**
     * Builds a confirm dialog from a custom layout; it always returns true. Cancel plays the first
     * video; OK plays the recorded video at the recorded time.
     */
    public boolean showResumeDialog(String title, String info, final Float playingTime, final int index) {
        // 创建一个Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(OE_videoListActivity.this);
        // 指定自定义的布局文件
        View view = LayoutInflater.from(OE_videoListActivity.this).inflate(R.layout.dialog_confirm, null);
        // 实例化控件
        TextView tvTitle = view.findViewById(R.id.title);
        TextView tvInfo = view.findViewById(R.id.message);
        Button btnCancel = view.findViewById(R.id.cancel);
        Button btnOk = view.findViewById(R.id.ok);
        // 设置view
        builder.setView(view);
        // 设置Dialog点返回键时不会消失
        builder.setCancelable(false);
        // 给控件设置值
        tvInfo.setText(info);
        tvTitle.setText(title);
        // 给控件设置监听
        // 取消按钮的监听：从第一个视频开始播放
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jzvdStd.setUp(RequestUrlUtils.OE_BASE_URL + mList.get(0).getPath(), mList.get(0).getTitle());
                jzvdStd.startVideo();
                dialog.dismiss();    //关闭Dialog
            }
        });

        // 确定按钮的监听：从播放记录继续播放
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 comes from a recorded VideoNo of "0"; in that case the screen closes instead
                // of playing.
                if (index != -1) {
                    jzvdStd.setUp(RequestUrlUtils.OE_BASE_URL + mList.get(index).getPath(), mList.get(index).getTitle());
                    // longValue truncates before scaling, so 12.7 seconds seeks to 12000 ms.
                    jzvdStd.seekToInAdvance = playingTime.longValue() * 1000L;
                    jzvdStd.startVideo();
                    dialog.dismiss();    //关闭Dialog
                } else {
                    Toast.makeText(OE_videoListActivity.this, "视频播放地址错误", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });

        // builder.show creates and shows the dialog and returns it, so the listeners can dismiss
        // it.
        dialog = builder.show();
        return true;
    }
}
