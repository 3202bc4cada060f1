/*
 * Plays a course's videos from a list, with resume from a saved record, a two-minute preview for
 * courses not bought, periodic progress saving and in-app purchase. When a token is stored,
 * startup asks for the play record first. onSuccessPlayRecordItem then either offers a resume
 * dialog or goes straight to courseDetail, and onSuccessCourse picks the video and start position
 * from videoItemId and videoDuration. Progress goes to PlaySaveIntentService from a 15-second
 * loop, on pause and on completion. A purchase asks the view model for an order string, which is
 * passed to the payment SDK on a worker thread, and the result message finishes the activity.
 */
package com.selsavo.vspeed.ui.course;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.alipay.sdk.app.PayTask;
import com.selsavo.vspeed.R;
import com.selsavo.vspeed.adapter.CourseAdapter;
import com.selsavo.vspeed.base.BaseHeadVMActivity;
import com.selsavo.vspeed.databinding.ActivityCoursePlayBinding;
import com.selsavo.vspeed.entity.CourseVO;
import com.selsavo.vspeed.entity.PlayRecord;
import com.selsavo.vspeed.entity.VideoItem;
import com.selsavo.vspeed.service.PlaySaveIntentService;
import com.selsavo.vspeed.ui.course.viewmodel.CourseViewModel;
import com.selsavo.vspeed.ui.login.LoginActivity;
import com.selsavo.vspeed.utils.SharedPreferencesUtils;
import com.selsavo.vspeed.view.MyJzvdStd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CoursePlayActivity extends BaseHeadVMActivity<ActivityCoursePlayBinding, CourseViewModel> {
    private static final String TAG = "CoursePlayActivity";
    /**
     * Message code for the payment result posted to mHandler.
     */
    private static final int SDK_PAY_FLAG = 101;
    /**
     * Message code of the self-reposting progress-save loop in mHandlerPlay.
     */
    private static final int WHATPLAY = 16;
    /**
     * Message code of the preview timeout posted to mHandlerFree.
     */
    private static final int WHATFREE = 17;

    /**
     * Fifteen thousand milliseconds. It is both the interval of the save loop and the minimum
     * advance in position before that loop saves again.
     */
    private static final int DIFFTIME = 15 * 1000;
    private CourseVO data;
    private MyJzvdStd jzvdStd;
    private ListView mListview;

    private CourseAdapter adapter;
    /**
     * True while the buy dialog is up, so the preview timer does not open a second one.
     */
    private boolean isShowBuy = false;
    /**
     * Shared with CourseAdapter; onSuccessCourse clears it and refills it from the course's video
     * list.
     */
    private List<VideoItem> mList = new ArrayList<>();
    /**
     * Id of the current video, first taken from the play record and then replaced whenever a video
     * is set up. While it is null, onPause and the save loop skip saving.
     */
    private String videoItemId;
    /**
     * Recorded start position, in seconds: it is compared with 120 for the preview and multiplied
     * by 1000 for seekToInAdvance.
     */
    private long videoDuration;
    private boolean buyed = false;

    /**
     * Set when a finished video triggers a fresh play-record query, so the reply goes straight to
     * courseDetail instead of the resume dialog.
     */
    private boolean isNext = false;
    /**
     * Position last passed to saveProgress; the save loop measures its advance from this value.
     */
    private long prevDuration;

    @Override
    public ActivityCoursePlayBinding initBinding() {
        return ActivityCoursePlayBinding.inflate(getLayoutInflater());
    }

    @Override
    public CourseViewModel initVM() {
        return new ViewModelProvider(this).get(CourseViewModel.class);
    }

    @Override
    public void initData() {
        // The extra must be a CourseVO, and its id drives every request this screen makes.
        data = (CourseVO) getIntent().getSerializableExtra("item");

        // The initial purchase flag comes from the extra; onSuccessCourse may later set it from
        // fresh course detail.
        if (data.getBuyed() != null && data.getBuyed()){
            buyed = true;
        }else {
            buyed = false;
        }
        mListview = binding.mListview;
        jzvdStd = binding.jzvdStd;
        if (data.getFinish()){
            jzvdStd.progressBar.setVisibility(View.VISIBLE);
        }else {
            jzvdStd.progressBar.setVisibility(View.INVISIBLE);
        }
        // The player's own progress saving is turned off; positions are persisted only through
        // saveProgress.
        Jzvd.SAVE_PROGRESS = false;
        jzvdStd.setStateListener(new MyJzvdStd.StateListener() {
            @Override
            public void playingStateListener() {
                Log.e(TAG, "playingStateListener: 播放"+jzvdStd.getCurrentPositionWhenPlaying() );

            }
            @Override
            public void pauseStateListener() {
                Log.e(TAG, "playingStateListener: 暂停"+jzvdStd.getCurrentPositionWhenPlaying() );
            }

            @Override
            public void preparingListener() {
                Log.e(TAG, "playingStateListener: 准备播放"+jzvdStd.getCurrentPositionWhenPlaying() );
            }

            @Override
            public void autoCompleteListener() {
                // On completion the full duration is saved as the position, so a later record
                // shows this video played to its end.
                saveProgress(jzvdStd.getDuration());
                // If the course is not bought and the finished video is the first in the list
                // (matched by title text), the buy dialog is shown instead of advancing.
                if (!buyed && mList.get(0).getVideoName().equals(jzvdStd.titleTextView.getText())){
                    showBuyDialog();
                }else {
                    // After a 500 ms delay: on the last video, a course whose getFinish is true
                    // closes the screen and any other course gets a toast. Otherwise isNext is set
                    // and the play record is re-queried, so onSuccessCourse picks the video to
                    // play from the new record.
                    Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                        @Override
                        public boolean handleMessage(@NonNull Message msg) {
                            if (mList.get(mList.size()-1).getVideoName().equals(jzvdStd.titleTextView.getText())){
                                if (data.getFinish()){
                                    finish();
                                }else {
                                    Toast.makeText(CoursePlayActivity.this, "你已获得该课程学时，可在学时管理查看详情", Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                isNext = true;
                                mVM.playQueryId(data.getId());
                            }

                            return false;
                        }
                    });
                    handler.sendEmptyMessageDelayed(22,500);
                }
            }
        });

        adapter = new CourseAdapter(this,mList,buyed,data.getFinish());
        mListview.setAdapter(adapter);

        adapter.setOnItemClickListener(new CourseAdapter.ItemClick() {

            @Override
            public void itemClickListener(int position) {
                // Manual selection works only when the course is bought and getFinish is true.
                // Like every setUp here, it plays entry 1 of the item's m3u8 list.
                VideoItem item = mList.get(position);
                if (buyed){
                    if (data.getFinish()){
                        videoItemId=item.getId();
                        jzvdStd.setUp(item.getM3u8List().get(1), item.getVideoName());
                        jzvdStd.startVideo();
                    }else {
                        Toast.makeText(CoursePlayActivity.this, "没有获得学时的视频不可选择观看", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(CoursePlayActivity.this, "请先购买课程", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mVM.getDataCourse().observe(this, this::onSuccessCourse);
        mVM.getDataPlayRecordItem().observe(this,this::onSuccessPlayRecordItem);
        mVM.getDataOrder().observe(this, this::onSuccessOrder);

        // Without a token, course detail is loaded directly, so videoItemId stays null and the
        // first video plays from its start.
        if (SharedPreferencesUtils.getInstance().getToken() != null){
            mVM.playQueryId(data.getId());
        }else {
            mVM.courseDetail(data.getId());
        }

        //播放进度保存
        mHandlerPlay.sendEmptyMessageDelayed(WHATPLAY, DIFFTIME);

    }

    /**
     * A record supplies the video id and position. During auto-advance the course is reloaded at
     * once; otherwise the user is asked whether to resume. With no record, the course is loaded
     * with nothing to resume.
     */
    private void onSuccessPlayRecordItem(PlayRecord record) {
        if (record == null){
            record = null;
        }
        if (record != null){
            videoItemId = record.getVideoItemId();
            videoDuration = record.getVideoDuration();
            if (isNext) {
                mVM.courseDetail(data.getId());
            }else {
                showResumeDialog("提示", "检测到您有播放记录,是否继续播放");
            }
        }else {
            mVM.courseDetail(data.getId());
        }
    }

    private void onSuccessCourse(CourseVO data) {
        // The list is cleared even when data is null, which leaves the screen with an empty list.
        mList.clear();
        if (data != null){
            this.data = data;
            if (data.getFinish()){
                jzvdStd.progressBar.setVisibility(View.VISIBLE);
            }else {
                jzvdStd.progressBar.setVisibility(View.INVISIBLE);
            }
            adapter.updateFinish(data.getFinish());
            setTitle(data.getCourseName());
            // The server's flag is applied only while the local flag is false, so once buyed is
            // true it stays true.
            if (!buyed) {
                if (data.getBuyed() != null && data.getBuyed()) {
                    payStatus(1);
                }else {
                    payStatus(0);
                }
                if (data.getBuyed() != null && data.getBuyed()){
                    buyed = true;
                }else {
                    buyed = false;
                }
            }
            adapter.updateBuy(buyed);
            List<VideoItem> videoList = data.getVideoList();
            if (videoList != null && videoList.size() > 0) {
                mList.addAll(videoList);
                if (videoItemId != null){
                    int index = -1;
                    VideoItem item = null;
                    int size = mList.size();
                    // Items before the recorded one are marked status 1. If the id is not found,
                    // the first video plays from its start.
                    for (int i = 0; i < size; i++) {
                        item = mList.get(i);
                        if (item.getId().equals(videoItemId)){
                            index = i;
                            break;
                        }
                        mList.get(i).setStatus(1);
                    }
                    if (index < 0) {
                        item = mList.get(index = 0);
                        videoDuration = 0;
                    }
                    // Not bought: the recorded position counts against a 120-second preview. A
                    // record at 90 starts that video at 90000 ms and posts the timeout after
                    // (120-90)*1000 = 30000 ms; a record at 150 posts it at once without playing.
                    if (!buyed){
                        mHandlerFree = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                            @Override
                            public boolean handleMessage(@NonNull Message msg) {
                                // Checked again when the timer fires, because a purchase or an
                                // open dialog may have happened since it was posted.
                                if (!buyed && !isShowBuy) {
                                    showBuyDialog();
                                }
                                return true;
                            }
                        });
                        if (videoDuration >= 120){
                            mHandlerFree.sendEmptyMessage(WHATFREE);
                        }else {
                            jzvdStd.setUp(item.getM3u8List().get(1), item.getVideoName());
                            jzvdStd.seekToInAdvance = videoDuration * 1000;
                            videoItemId = item.getId();
                            item.setStatus(2);
                            adapter.notifyDataSetChanged();
                            jzvdStd.startVideo();
                            mHandlerFree.sendEmptyMessageDelayed(WHATFREE,(120-videoDuration) * 1000);
                        }
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    // Bought: a position at or past the video's duration moves on without seeking.
                    // From the last video it wraps to the first; otherwise, for example from index
                    // 2 of 5, it plays index 3. A shorter position resumes the same video there.
                    if(videoDuration >= item.getDuration()){
                        if (index >= mList.size()-1){
                            item = mList.get(0);
                            jzvdStd.setUp(item.getM3u8List().get(1), item.getVideoName());
                        }else {
                            mList.get(index).setStatus(1);
                            item = mList.get(index+1);
                            jzvdStd.setUp(item.getM3u8List().get(1), item.getVideoName());
                        }
                    }
                    else{
                        jzvdStd.setUp(item.getM3u8List().get(1), item.getVideoName());
                        jzvdStd.seekToInAdvance = videoDuration *1000;
                    }
                    // Whichever item was chosen becomes current, is given status 2 and is saved as
                    // videoItemId for later saves.
                    videoItemId = item.getId();
                    item.setStatus(2);
                    adapter.notifyDataSetChanged();
                    jzvdStd.startVideo();
                }else {
                    // No record: the first video plays from its start, and a course not bought
                    // gets a fixed two-minute timer.
                    mList.get(0).setStatus(2);
                    videoItemId = mList.get(0).getId();
                    jzvdStd.setUp(mList.get(0).getM3u8List().get(1) , mList.get(0).getVideoName());
                    jzvdStd.startVideo();
                    if (!buyed){
                        mHandlerFree = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                            @Override
                            public boolean handleMessage(@NonNull Message msg) {
                                if (!buyed && !isShowBuy) {
                                    showBuyDialog();
                                }
                                return true;
                            }
                        });
                        mHandlerFree.sendEmptyMessageDelayed(WHATFREE, 2 * 60 * 1000);
                    }
                }
            }
        }
        // Notifies even when data is null, so the adapter reflects the cleared list.
        adapter.notifyDataSetChanged();
    }

    private void onSuccessOrder(String msg) {
        //使用支付宝支付
        if (msg != null && !"".equals(msg)){
            startAliPay(msg);
        }

    }

    /**
     * Only a value of 1 marks the course bought and refreshes the adapter; any other value, null
     * included, clears the flag.
     */
    private void payStatus(Integer bought) {
        if (bought != null && bought == 1){
            buyed = true;
            adapter.updateBuy(true);
            adapter.notifyDataSetChanged();
        }else {
            buyed =  false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts a player that onPause paused, driving the media interface and the player state
        // directly.
        if(jzvdStd.state == Jzvd.STATE_PAUSE){
            Log.e(TAG, "----------------pauseStateListener" );
            jzvdStd.mediaInterface.start();
            jzvdStd.onStatePlaying();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //保存播放进度
        Log.e(TAG, "onPause: 当前时间===="+jzvdStd.getCurrentPositionWhenPlaying()+",duration="+jzvdStd.getDuration());
        // Saves only once a video has been chosen, then pauses a playing player so onResume can
        // restart it.
        if (videoItemId != null){
            saveProgress(jzvdStd.getCurrentPositionWhenPlaying());
        }
        if(jzvdStd.state == Jzvd.STATE_PLAYING){
            Log.e(TAG, "----------------pauseStateListener" );
            jzvdStd.mediaInterface.pause();
            jzvdStd.onStatePause();
        }
    }

    private void saveProgress(long currentDuration) {
        // Updating prevDuration here also resets the save loop's baseline, so a save on pause or
        // completion delays the next timed save.
        prevDuration = currentDuration;
        Intent intent = new Intent(CoursePlayActivity.this, PlaySaveIntentService.class);
        intent.putExtra("courseId",data.getId());
        intent.putExtra("videoItemId",videoItemId);
        intent.putExtra("playDuration",currentDuration);
        startService(intent);
    }

    /**
     * Every DIFFTIME this compares the position with prevDuration. With prev 30000, a position of
     * 44000 is not saved and 46000 is. It always reposts, so it keeps running while no video is
     * set.
     */
    private Handler mHandlerPlay = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            long currentDuration;
            if (videoItemId != null){
                currentDuration = jzvdStd.getCurrentPositionWhenPlaying();
                if (currentDuration-prevDuration >= DIFFTIME){
                    //保存播放进度
                    saveProgress(currentDuration);
                }
            }
            mHandlerPlay.sendEmptyMessageDelayed(WHATPLAY, DIFFTIME);
            return true;
        }
    });

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player handled the press itself, and then the
        // activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Created only for playback of a course not bought; it stays null otherwise, hence the check
     * in onDestroy.
     */
    private Handler mHandlerFree;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player and drops pending messages, so neither the save loop nor the preview
        // timer fires after destruction.
        JzvdStd.releaseAllVideos();
        mHandlerPlay.removeMessages(WHATPLAY);
        if (mHandlerFree != null) {
            mHandlerFree.removeMessages(WHATFREE);
        }
    }

    /**
     * 免费体验时间到,供购买弹窗
     */
    private void showBuyDialog() {
        // The dialog cannot be cancelled, so isShowBuy stays true until one of its buttons is
        // pressed.
        isShowBuy = true;
        //创建AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示!").setMessage("试看结束,请购买继续观看").setCancelable(false)
                .setPositiveButton("去购买", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //去购买
                        dialog.dismiss();
                        isShowBuy = false;
                        if (SharedPreferencesUtils.getInstance().getToken() != null) {
                            // Logged in: requests an order, which arrives through onSuccessOrder.
                            // Otherwise the login screen opens and this screen closes.
                            mVM.payment(data.getId());
                        }else {
                            Intent intent = new Intent(CoursePlayActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        isShowBuy = false;
                        finish();
                    }
                })
                .create()// 创建
                .show();
    }

    /**
     * Both buttons load course detail. Cancel first zeroes videoDuration, so the recorded video is
     * kept but starts from the beginning. Always returns true.
     */
    public boolean showResumeDialog(String title, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_confirm, null);
        final TextView titleText = dialogView.findViewById(R.id.title);
        final TextView messageText = dialogView.findViewById(R.id.message);
        final Button cancel = dialogView.findViewById(R.id.cancel);
        final Button ok = dialogView.findViewById(R.id.ok);
        alertDialogBuilder.setView(dialogView);

        // Not cancellable, so the user must press a button, and each button requests course
        // detail.
        alertDialogBuilder.setCancelable(false);
        messageText.setText(message);
        titleText.setText(title);
        final Dialog alertD = alertDialogBuilder.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertD.dismiss(); // 取消對話框
                videoDuration = 0;
                mVM.courseDetail(data.getId());
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertD.dismiss(); // 取消對話框
                mVM.courseDetail(data.getId());
            }
        });
        return true;
    }

    /*
    调起alipay支付宝支付
     */
    private void startAliPay(String orderInfo) {
        // The pay call runs on a new thread, and its result map is handed back to the main thread
        // through mHandler.
        Runnable payRunnable = () -> {
            Log.i("info",orderInfo);
            PayTask alipay = new PayTask(CoursePlayActivity.this);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Handles only SDK_PAY_FLAG and finishes the activity without reading the result map.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    finish();
                    break;
                }
            }
        }
    };

}
