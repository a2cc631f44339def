/*
 * Finds a car address for SetCarAddressActivity, either from the device's current location or from
 * a keyword search for points of interest within a city. Both paths end in mView.setData with a
 * list of PoiItem, so a located point and search hits appear on the screen the same way. The
 * presenter keeps one location helper and the latest search query, and detach destroys the helper.
 */
package cn.seldenor.yunda.carrental.presenter

import android.util.Log

import cn.seldenor.yunda.carrental.ui.activity.SetCarAddressActivity

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch

import java.util.ArrayList

import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.utils.GDLocationUtil
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil

class SetCarAddressPresenter : BasePresenter<SetCarAddressActivity>(), PoiSearch.OnPoiSearchListener {

    private var mGDLocationUtil: GDLocationUtil? = null
    private var mQuery: PoiSearch.Query? = null

    fun startLocation(){
        // Destroying any earlier helper first keeps repeated calls from leaving an old locator
        // running with its listener still attached.
        mGDLocationUtil?.destroy()
        mGDLocationUtil = GDLocationUtil(mView.applicationContext)
        mGDLocationUtil!!.setLocationListener(NewEnergyLocationListener())
        mGDLocationUtil!!.setLocationOptions(0, true, false)
        mGDLocationUtil!!.startLocation()
    }

    private inner class NewEnergyLocationListener : AMapLocationListener {
        override fun onLocationChanged(aMapLocation: AMapLocation?) {
            if (aMapLocation != null && mView != null) {
                if (aMapLocation.errorCode == 0) {
                    mView.onLocationChangedSuccess(aMapLocation.province, aMapLocation.city, aMapLocation.latitude, aMapLocation.longitude)
                    // The fix is wrapped as a single PoiItem with an empty id that carries the
                    // coordinates, POI name, address, city code, city and district, so the list
                    // shows the current position as its only entry.
                    val poiItems=ArrayList<PoiItem>()
                    val poiItem = PoiItem("", LatLonPoint(aMapLocation.latitude,aMapLocation.longitude), aMapLocation.poiName, aMapLocation.address)
                    poiItem.setCityCode(aMapLocation.cityCode)
                    poiItem.setCityName(aMapLocation.city)
                    poiItem.setAdName(aMapLocation.district)
                    poiItems.add(poiItem)
                    mView.setData(poiItems)
                } else {
                    mView.onError()
                    //定位错误：
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.errorCode + ", errInfo:"
                            + aMapLocation.errorInfo)
                }
            } else {
                // This branch handles a null fix or a view that is already cleared, and the ?.
                // call skips onError when mView is null.
                mView?.onError()
            }
        }
    }

    fun search(city:String,keyWord:String){
        mView.showLoading()
        mQuery = PoiSearch.Query(keyWord, "", city)// 第一个参数表示关键字，第二个参数表示查询种类，第三个参数表示城市区号
        // cityLimit keeps hits inside the given city, and only the first page of up to 30 items is
        // requested.
        mQuery!!.cityLimit = true
        mQuery!!.pageSize = 30// 设置每页最多返回多少条poiitem
        mQuery!!.pageNum = 0// 设置查询页码
        val poiSearch = PoiSearch(mView, mQuery)
        poiSearch.setOnPoiSearchListener(this)
        poiSearch.searchPOIAsyn()// 异步poi查询
    }

    override fun onPoiSearched(result: PoiResult?, rCode: Int) {
        // Loading is hidden on every callback, including failure codes, which otherwise show
        // nothing.
        mView.hideLoading()
        // 1000 表示搜索成功
        if (rCode == 1000) {
            if (result != null && result.query != null) {
                //搜索poi的结果
                if (result.query == mQuery) {
                    val poiItems= result.pois // 取得第一页的poiitem数据，页数从数字0开始
                    mView.setData(poiItems)
                }
            } else {
                ToastSingleUtil.showShort(mView,"未搜索到结果")
            }
        }
    }

    override fun onPoiItemSearched(poiItem: PoiItem, i: Int) {
        mView.hideLoading()
    }

    override fun detach() {
        // The locator is destroyed before the base detach runs, so it stops calling back into a
        // view that is going away.
        mGDLocationUtil?.destroy()
        super.detach()
    }


}
