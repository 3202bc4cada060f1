/*
 * Runs the daily QR check-in screen. It loads today's class, takes the check-in area's centre from
 * the class coordinates, and gets location permission. It then listens for fixes from the app-wide
 * location client and unlocks scanning only while the device is within range. A scan result is
 * sent to the view model as the check-in. Each success, like a loaded class, posts EventQRStat so
 * the stats screen reloads. The class id is handed over through the host CheckInActivity.
 */
package com.selsavo.vspeed.ui.my;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.selsavo.vspeed.R;
import com.selsavo.vspeed.base.BaseVBFragment;
import com.selsavo.vspeed.application.App;
import com.selsavo.vspeed.databinding.FragmentQrcodeBinding;
import com.selsavo.vspeed.entity.TrainClass;
import com.selsavo.vspeed.event.EventQRStat;
import com.selsavo.vspeed.ui.my.viewmodel.MyViewModel;

import org.greenrobot.eventbus.EventBus;

public class QRCodeFragment extends BaseVBFragment<FragmentQrcodeBinding, MyViewModel> implements View.OnClickListener {

    private static final int REQUEST_LOCATION_PERMISSION = 16;
    /**
     * Warning colour for the text and title when the last fix is 500 or more away from the centre;
     * inRangeColor is used when the fix is closer.
     */
    private int v_orange;
    private int inRangeColor;
    /**
     * Centre of the check-in area, set from today's class in onSuccessTrainClass. The location
     * listener measures every fix against it, so location must not start before this is set.
     */
    private DPoint centerPoint;
    private AMapLocationListener locationListener;
    /**
     * Set only by the location listener, true when the last fix was in range; onClick refuses to
     * start a scan while this is false.
     */
    private boolean enable=false;

    @Override
    public FragmentQrcodeBinding initBinding() {
        return FragmentQrcodeBinding.inflate(getLayoutInflater());
    }

    @Override
    public MyViewModel initVM() {
        return new ViewModelProvider(this).get(MyViewModel.class);
    }

    @Override
    public void initData() {
        // API 23 and up uses the getColor overload that takes a theme; older versions only have
        // the single-argument form.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            v_orange = getResources().getColor(R.color.v_orange, null);
            inRangeColor = getResources().getColor(R.color.c63882e, null);
        }else {
            v_orange = getResources().getColor(R.color.v_orange);
            inRangeColor = getResources().getColor(R.color.c63882e);
        }
        initView();
        // The screen starts in the out-of-range state until the first location fix arrives.
        binding.tvLocation.setText("你未在打卡范围内不能打卡");
        binding.tvLocation.setTextColor(v_orange);
        // todayTrainClass answers through getDataTodayTrainClass, while getData carries the reply
        // to a check-in sent from onActivityResult.
        mVM.getDataTodayTrainClass().observe(this,this::onSuccessTrainClass);
        mVM.getData().observe(this,this::onSuccess);
        mVM.todayTrainClass();
    }

    private void initView(){
        binding.cQr.setOnClickListener(this);
    }

    public void onSuccess(String str) {
        Toast.makeText(getMActivity(), "打卡成功", Toast.LENGTH_SHORT).show();
        // Posting EventQRStat makes the stats screen reload the records of its selected day, so
        // the new check-in shows up.
        EventBus.getDefault().post(new EventQRStat());
    }

    public void onSuccessTrainClass(TrainClass trainClass) {
        if(trainClass!=null) {
            centerPoint=new DPoint();
            try{
                binding.tvTitle.setText("班级名称："+trainClass.getClassName());
                ((CheckInActivity)getMActivity()).classId=trainClass.getId();
                // Posted after the id is stored, so the subscriber finds the id when it reloads.
                EventBus.getDefault().post(new EventQRStat());
                double lttd=trainClass.getLttd().doubleValue();
                double lgtd=trainClass.getLgtd().doubleValue();
                centerPoint.setLatitude(lttd);
                centerPoint.setLongitude(lgtd);
            }catch (Exception e){
                e.printStackTrace();
                centerPoint.setLatitude(26.574751);
                centerPoint.setLongitude(106.725856);
            }
            // Location starts only once permission is held; otherwise it resumes from
            // onRequestPermissionsResult when permission is granted.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                //如果没有权限的话就申请
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},REQUEST_LOCATION_PERMISSION);
            } else {
                performLocationTask();
            }
        }else {
            // With no class today no location starts, so enable stays false and scanning is
            // refused.
            Toast.makeText(getMActivity(), "你今天没有培训哦", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this fragment's listener from the shared client and stops the client, so later
        // fixes no longer touch this fragment's views.
        if(null != App.getInstance().getLocationClient()){
            if(locationListener!=null){
                App.getInstance().getLocationClient().unRegisterLocationListener(locationListener);
            }
            App.getInstance().getLocationClient().stopLocation();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.c_qr){
            if(enable){
                // The integrator is built for this fragment, so the result returns to this
                // fragment's onActivityResult under REQUESTCODE 17 from the QRCodeActivity capture
                // screen.
                IntentIntegrator integrator = IntentIntegrator.forSupportFragment(this);
                // 设置可识别的码格式
                integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
                // 设置使用的摄像头
                integrator.setCameraId(0);
                // 扫描完成后的声音提示
                integrator.setBeepEnabled(true);
                integrator.setRequestCode(REQUESTCODE);
                integrator.setCaptureActivity(QRCodeActivity.class);
                integrator.initiateScan();
            }else{
                Toast.makeText(getContext(), "你未在打卡范围内不能打卡", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private static final int REQUESTCODE=17;
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and other requests are ignored; only an OK result for the scan request
        // is parsed.
        if(requestCode==REQUESTCODE&&resultCode== Activity.RESULT_OK) {
            IntentResult result = IntentIntegrator.parseActivityResult(resultCode, data);
            if (result != null) {
                String content = result.getContents();
                if (content == null) {
                    Toast.makeText(this.getContext(), "识别失败，请重试", Toast.LENGTH_SHORT).show();
                } else {//识别成功
                    Log.i("MyTAG","-----------content:"+content);
                    // The scanned text is sent as the check-in; success comes back through getData
                    // to onSuccess.
                    mVM.todayPlayCard(content);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            // Only the first result is checked, since the request asks for the single
            // fine-location permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                performLocationTask();
            } else {
                Toast.makeText(getMActivity(), "需要定位权限才能进行定位操作", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void performLocationTask() {
        // Each fix is compared with centerPoint. The test is strict, so a fix 499 away is in range
        // and one 500 away is not. The outcome sets the colours, enable and the scan button's
        // state.
        locationListener = (AMapLocation location)->{
            Log.i("MyTAG","-------------lg"+location.getLongitude()+",lt"+location.getLatitude()+",addr:"+location.getAddress());
            DPoint startPoint=new DPoint();
            startPoint.setLatitude(location.getLatitude());
            startPoint.setLongitude(location.getLongitude());
            float dis=CoordinateConverter.calculateLineDistance (centerPoint,startPoint);
            Log.i("MyATG","-------------dis:"+dis);
            if(dis<500){
                binding.tvLocation.setText("你已在打卡范围内");
                binding.tvLocation.setTextColor(inRangeColor);
                binding.tvTitle.setTextColor(inRangeColor);
                enable=true;
            }else{
                binding.tvLocation.setText("你未在打卡范围内不能打卡");
                binding.tvLocation.setTextColor(v_orange);
                binding.tvTitle.setTextColor(v_orange);
                enable=false;
            }
            binding.cQr.setMEnable(enable);
        };
        // The listener is attached to the shared client held by App; onDestroy removes it again.
        App.getInstance().getLocationClient().setLocationListener(locationListener);
        AMapLocationClientOption option=new AMapLocationClientOption();
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        App.getInstance().getLocationClient().setLocationOption(option);
        // Stopping before starting restarts the client with the new option in place, even if it
        // was already running.
        App.getInstance().getLocationClient().stopLocation();
        App.getInstance().getLocationClient().startLocation();

    }
}
