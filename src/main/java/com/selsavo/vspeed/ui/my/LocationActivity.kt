/*
 * Lets the user attach the device's current position to a training class. On start it observes two
 * MyViewModel LiveData and calls trainClassList(1, 50) to fill the spinner. It then either asks
 * for fine location permission or starts locating through the location client held by App. Each
 * accepted fix fills the keyboard-less latitude and longitude fields and the address field. The
 * right header button sends the chosen class id with those values to trainClassEdit. When mVM.data
 * emits, the screen toasts and closes, and onDestroy detaches the listener and stops the shared
 * client.
 */
package com.selsavo.vspeed.ui.my

import android.Manifest
import android.content.pm.PackageManager
import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.selsavo.vspeed.adapter.LocationAdapter
import com.selsavo.vspeed.application.App
import com.selsavo.vspeed.base.BaseHeadVMActivity
import com.selsavo.vspeed.databinding.ActivityLocationBinding
import com.selsavo.vspeed.entity.TrainClass
import com.selsavo.vspeed.ui.my.viewmodel.MyViewModel

class LocationActivity : BaseHeadVMActivity<ActivityLocationBinding, MyViewModel>() {

    // 定位监听
    private var locationListener: AMapLocationListener? = null
    /**
     * Request code matched in onRequestPermissionsResult; it only has to be distinct from other
     * request codes this activity uses.
     */
    private val REQUEST_LOCATION_PERMISSION = 16

    /**
     * Class chosen in the spinner; it stays null until the spinner reports a selection, and
     * onClickRight checks it before saving.
     */
    private var data : TrainClass? = null

    override fun initBinding(): ActivityLocationBinding = ActivityLocationBinding.inflate(layoutInflater)
    override fun initVM(): MyViewModel = ViewModelProvider(this).get(MyViewModel::class.java)

    override fun initData() {
        setTitle("更新开班地址")
        setRightVisible(View.VISIBLE)
        
        mVM.data.observe(this, ::onSuccess)
        mVM.dataTrainClass.observe(this, ::onSuccessTrainClass)
        // TYPE_NULL keeps the soft keyboard off these fields, so their contents come from the
        // location listener.
        binding.etLat.inputType = InputType.TYPE_NULL
        binding.etLon.inputType = InputType.TYPE_NULL
        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View,
                position: Int,
                id: Long
            ) {
                // The adapter is built from the TrainClass list, so each item at a position is a
                // TrainClass.
                data = parent.getItemAtPosition(position) as TrainClass
                binding.tvTrainName.text = "课程名称：${data?.trainName}"
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }
        // The list arrives through dataTrainClass; a null or empty list leaves the spinner without
        // an adapter, so nothing can be selected.
        mVM.trainClassList(1, 50)

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION),
                REQUEST_LOCATION_PERMISSION)
        } else {
            performLocationTask()
        }

    }

    /**
     * Any emission, even null, shows the toast and finishes the screen; the payload itself is only
     * logged.
     */
    private fun onSuccess(data: String?) {
        Log.i("MyATG", "-----------data:" + data)
        Toast.makeText(this, "更新开班地址", Toast.LENGTH_SHORT).show()
        finish()
    }

    private fun onSuccessTrainClass(data : List<TrainClass>?) {
        if (data != null && data.isNotEmpty()) {
            binding.spinner.adapter = LocationAdapter(this, data)
        }
    }

    override fun onClickRight() {
        // Both fields hold numbers only after a location fix; until then saving asks for the fix.
        val lon = binding.etLon.editableText.toString().toBigDecimalOrNull()
        val lat = binding.etLat.editableText.toString().toBigDecimalOrNull()
        val addr = binding.etAddr.editableText.toString()

        // The location check comes first, so with neither a fix nor a selected class only the
        // location prompt appears. For example, an empty field parses to null and blocks saving,
        // while "30.5" passes. The address may be empty.
        if (lon == null || lat == null) {
            Toast.makeText(this, "先完成定位", Toast.LENGTH_SHORT).show()
        } else if (data != null) {
            mVM.trainClassEdit(data!!.id, lon, lat, addr)
        } else {
            Toast.makeText(this, "先选择培训班", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The client belongs to App and outlives this screen, so the listener is removed and
        // locating stopped to keep callbacks from reaching destroyed views.
        if (null != App.getInstance().locationClient) {
            if (null != locationListener) {
                App.getInstance().locationClient.unRegisterLocationListener(locationListener)
            }
            App.getInstance().locationClient.stopLocation()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            // An empty grant array, which happens when the request is interrupted, is handled the
            // same as a denial.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this,"需要定位权限才能进行定位操作",Toast.LENGTH_SHORT).show()
            } else{
                performLocationTask()
            }
        }
    }

    //初始化地图定位数据
    private fun performLocationTask() {
        locationListener = AMapLocationListener { location: AMapLocation? ->
            Log.i("MyTAG", "--------------location")
            // Null fixes and fixes with longitude zero or below are dropped and leave the fields
            // as they were; a fix at 116.4 fills them, while one at 0.0 does not.
            if (null == location || location.longitude <= 0) {
                return@AMapLocationListener
            }
            val addr = location.address
            binding.etAddr.setText(addr.toString())
            binding.etLat.setText(location.latitude.toString())
            binding.etLon.setText(location.longitude.toString())
            binding.etAddr.setSelection(addr.length) //光标条放文字后面
            binding.etAddr.requestFocus()
        }
        App.getInstance().locationClient.setLocationListener(locationListener)
        val mAMapLocationOption = AMapLocationClientOption()
        mAMapLocationOption.locationPurpose =
            AMapLocationClientOption.AMapLocationPurpose.SignIn
        App.getInstance().locationClient.setLocationOption(mAMapLocationOption)
        // Stopping first ends any run still active on the shared client, so the fresh start uses
        // this listener and option.
        App.getInstance().locationClient.stopLocation()
        App.getInstance().locationClient.startLocation()
    }
}
