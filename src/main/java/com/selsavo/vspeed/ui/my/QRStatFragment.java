/*
 * Shows the check-in history of the class whose id the host CheckInActivity holds. It loads the
 * class, for its required check-in count, and the class schedule. It adds one selectable date chip
 * per schedule day and, for the selected day, lists the check-in records and a status. The status
 * is complete, pending or abnormal. EventQRStat posts from QRCodeFragment trigger reloads of
 * whatever is still missing and of the selected day's records.
 */
package com.selsavo.vspeed.ui.my;

import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.selsavo.vspeed.R;
import com.selsavo.vspeed.base.BaseVBFragment;
import com.selsavo.vspeed.databinding.FragmentQrstatBinding;
import com.selsavo.vspeed.entity.PlayCard;
import com.selsavo.vspeed.entity.TrainClass;
import com.selsavo.vspeed.entity.TrainSchedule;
import com.selsavo.vspeed.event.EventQRStat;
import com.selsavo.vspeed.ui.my.viewmodel.MyViewModel;
import com.selsavo.vspeed.utils.DateUtil;
import com.selsavo.vspeed.utils.ScreenUtil;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QRStatFragment extends BaseVBFragment<FragmentQrstatBinding, MyViewModel> {

    /**
     * theme colours the selected date chip's text and white the unselected ones; dp10 is the
     * padding of each check-in row.
     */
    private int theme, white,dp10;
    /**
     * Today reduced with the yyyy-MM-dd pattern, so comparing it with a schedule date reduced the
     * same way ignores the time of day.
     */
    private Date curDate;
    private LayoutInflater inflater;
    /**
     * The selected schedule and its chip; addDate sets them to the first entry and chip clicks
     * change them.
     */
    private TrainSchedule trainScheduleItem;
    private TextView curTextView;
    /**
     * Check-ins a day needs to count as complete. It stays 0 until the class reply arrives, which
     * sets it to the class amount or to 2.
     */
    private int trainClassAmount=0;
    @Override
    public FragmentQrstatBinding initBinding() {
        return FragmentQrstatBinding.inflate(getLayoutInflater());
    }

    @Override
    public MyViewModel initVM() {
        return new ViewModelProvider(this).get(MyViewModel.class);
    }

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy, so reload events reach this fragment
        // while it exists.
        EventBus.getDefault().register(this);
        dp10= ScreenUtil.dip2px(getMActivity(),10.0f);
        curDate= DateUtil.DateToDate(new Date(),"yyyy-MM-dd");
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            white = getResources().getColor(R.color.white, null);
            theme = getResources().getColor(R.color.theme, null);
        }else{
            white = getResources().getColor(R.color.white);
            theme = getResources().getColor(R.color.theme);
        }
        inflater= LayoutInflater.from(getMActivity());
        mVM.getDataScheduleList().observe(this,this::onSuccessScheduleList);
        mVM.getDataPlayCard().observe(this,this::onSuccessPlayCard);
        mVM.getDataTrainClassId().observe(this,this::onSuccessTrainClassId);
        // QRCodeFragment sets this id once today's class loads. If the id is still empty here,
        // loading waits for the EventQRStat that fragment posts.
        String classId=((CheckInActivity)getMActivity()).classId;
        if(classId!=null&&!"".equals(classId.trim())){
            mVM.trainClassQueryId(classId);
        }
        if(classId!=null&&!"".equals(classId.trim())){
            mVM.scheduleList(classId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void onSuccessScheduleList(List<TrainSchedule> list){
        addDate(list);
    }

    private void onSuccessPlayCard(List<PlayCard> list){
        // -1 means abnormal, 0 pending and 1 complete.
        int checkInStatus=-1;
        // The record list is rebuilt from scratch on each reply, with one row per check-in showing
        // its time.
        binding.llSchedule.removeAllViews();
        if(list!=null&&list.size()>0){
            int size=list.size();
            for(int i=0;i<size;i++){
                PlayCard playCard=list.get(i);
                TextView tw=new TextView(getMActivity());
                tw.setTextColor(Color.BLACK);
                tw.setPadding(dp10, dp10, dp10, dp10);
                tw.setText("已打卡（"+ DateUtil.DateToString(playCard.getCreateTime(),"HH:mm")+"）");
                binding.llSchedule.addView(tw);
                // The day is complete once any record's amount reaches trainClassAmount. For
                // example, with 2 required, records carrying 1 and then 2 complete on the second.
                if(checkInStatus!=1){
                    int amount=playCard.getAmount().intValue();
                    if(amount>=trainClassAmount){
                        checkInStatus=1;
                    }
                }
            }
        }
        // A day without enough check-ins is still pending if it is today or later; a past day
        // stays at -1 and is shown as abnormal.
        if(checkInStatus!=1){
            Date scheduleTime=DateUtil.DateToDate(trainScheduleItem.getScheduleTime(),"yyyy-MM-dd");
            if(curDate.before(scheduleTime)||curDate.equals(scheduleTime)){
                checkInStatus=0;
            }
        }
        if(checkInStatus!=-1){
            if(checkInStatus==0){
                binding.playStatus.setMEnable(true,"待打卡");
            }else if(checkInStatus==1){
                binding.playStatus.setMEnable(true,"完成");
            }
        }else{
            binding.playStatus.setMEnable(false,"有异常");
        }
    }

    private void onSuccessTrainClassId(TrainClass trainClass) {
        // Falls back to 2 when the class or its amount is missing.
        trainClassAmount=2;
        if(trainClass!=null){
            Integer amount=trainClass.getAmount();
            if(amount!=null){
                trainClassAmount=amount.intValue();
            }
        }
    }

    private void addDate(List<TrainSchedule> list){
        if(list!=null&&list.size()>0){
            int size=list.size();
            for(int i=0;i<size;i++){
                // Chips are appended; onMessageEvent asks for the schedule list only while llDate
                // has no chips.
                View view =inflater.inflate(R.layout.item_date,null);
                TextView textView=view.findViewById(R.id.tv_date);
                TrainSchedule trainSchedule=list.get(i);
                Date scheduleTime=trainSchedule.getScheduleTime();
                textView.setText(DateUtil.DateToString(scheduleTime,"dd号"));
                binding.llDate.addView(view);
                // The first schedule is selected by default and its records are requested. The
                // status text set here is replaced when the records reply reaches
                // onSuccessPlayCard.
                if(i==0){
                    trainScheduleItem=trainSchedule;
                    curTextView=textView;
                    textView.setBackgroundResource(R.drawable.shape_date);
                    curTextView.setTextColor(theme);
                    binding.tvYm.setText(DateUtil.DateToString(scheduleTime,"yyyy年MM月"));
                    //获取训练日程的打卡记录
                    binding.playStatus.setMEnable(true,"完成");
                    mVM.userPlayCard(trainSchedule.getId());
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clicking the chip that is already selected does nothing. Otherwise the
                        // old chip is reset, this one is highlighted and this day's records are
                        // requested. Each listener keeps its own chip, date and schedule.
                        if(!curTextView.equals(textView)){
                            curTextView.setBackground(null);
                            curTextView.setTextColor(white);
                            curTextView=textView;
                            binding.tvYm.setText(DateUtil.DateToString(scheduleTime,"yyyy年MM月"));
                            curTextView.setBackgroundResource(R.drawable.shape_date);
                            curTextView.setTextColor(theme);
                            trainScheduleItem=trainSchedule;
                            //获取训练日程的打卡记录
                            mVM.userPlayCard(trainScheduleItem.getId());
                        }
                    }
                });
            }
        }else{
            binding.llDate.removeAllViews();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventQRStat event){
        String classId=((CheckInActivity)getMActivity()).classId;
        if(classId!=null&&!"".equals(classId.trim())&&trainClassAmount==0){
            mVM.trainClassQueryId(classId);
        }
        if(classId!=null&&!"".equals(classId.trim())&&binding.llDate.getChildCount()<=0){
            mVM.scheduleList(classId);
        }
        if(classId!=null&&!"".equals(classId.trim())&&trainScheduleItem!=null){
            mVM.userPlayCard(trainScheduleItem.getId());
        }
    }
}
