/*
 * Serves area (province/city/district) selection and updates through the AreaService interface,
 * registered as an ARouter route. The picker methods load the area tree off the main thread via
 * loadAreaData, then build a dialog on the main thread. The dialog preselects the code and
 * codeType last given to setCode and turns the user's choice into an AreaDto for the callback.
 * updateAreaData schedules a background refresh, with JobScheduler where the platform has it and a
 * direct service start otherwise.
 */
package cn.com.dalnofen.dalvivik.adc.provider;

import io.reactivex.Observable;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.com.dalnofen.dalvivik.adc.area.AreaUpdateJobService;
import cn.com.dalnofen.dalvivik.adc.area.dialog.AreaTypeDialog;
import cn.com.dalnofen.dalvivik.adc.area.dialog.FilteredAreaDialog;
import cn.com.dalnofen.dalvivik.adc.area.dialog.PresetAreaDialog;
import cn.com.dalnofen.dalvivik.adc.area.entity.bean.CityAddressModel;
import cn.com.dalnofen.dalvivik.adc.area.entity.bean.DistrictModel;
import cn.com.dalnofen.dalvivik.adc.area.entity.bean.ProvinceAddressModel;
import cn.com.dalnofen.dalvivik.adc.area.tree.AddressTreeProvider;
import cn.com.dalnofen.dalvivik.adc.area.tree.AreaTreeBuilder;
import cn.com.dalnofen.dalvivik.baselib.base.BaseApplication;
import cn.com.dalnofen.dalvivik.baselib.entity.bean.AreaBean;
import cn.com.dalnofen.dalvivik.baselib.entity.dto.AreaDto;
import cn.com.dalnofen.dalvivik.baselib.service.AreaService;
import cn.com.dalnofen.dalvivik.baselib.util.DeviceUtils;
import cn.com.dalnofen.dalvivik.baselib.util.Logger;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

@Route(path = "/address/area")
public class AreaServiceImpl implements AreaService {

    /**
     * The divisor used to test the last two digits of a numeric area code.
     */
    private static final int SPLIT = 100;
    /**
     * Parses the stored area data into the province tree that both picker dialogs display.
     */
    private AddressTreeProvider areaParser = new AreaTreeBuilder();
    /**
     * Set by setCode and read when a dialog opens, so setCode must be called before showing a
     * picker for it to preselect anything.
     */
    private String code;
    private int codeType;

    @Override
    public void init(Context context) {

    }

    @Override
    public void setCode(String codeStr, int codeType) {
        this.code = codeStr;
        this.codeType=codeType;
    }

    @Override
    public boolean isThreeLevel(String code) {
        try {
            // Integer.parseInt throws NumberFormatException for null, non-digit or
            // out-of-int-range text, which the catch turns into false.
            int areaCode = Integer.parseInt(code);
            // Example: "110101" gives 110101 % 100 = 1, so true; "110100" gives 0, so false.
            return areaCode % SPLIT != 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void showChooseTypeView(Context context, boolean cancelable, DismissCallback dismissCallBack, AreaCallback callback) {
        AreaTypeDialog dialog=new AreaTypeDialog(context);
        // Position 0 only dismisses via dismissCallBack; any other position opens the manual
        // picker with the same cancelable flag and callback.
        dialog.setListener(position -> {
            if(position==0){
                dismissCallBack.onDismiss();
            }else{
                showAreaManualView(context,cancelable,callback);
            }
        });
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    @Override
    public void showAreaManualView(Context context, boolean cancelable,AreaCallback callback) {
        loadAreaData(provinces -> {
            // A null tree shows the initialising toast and no dialog.
            if (provinces == null) {
                ToastHelper.getInstance().showToast("初始化中，请稍后重试");
                return;
            }
            PresetAreaDialog<ProvinceAddressModel, CityAddressModel, DistrictModel> dialog =
                    new PresetAreaDialog<>(context, provinces,
                            new ProvinceAddressModel().setAreaName("请选择"),
                            new CityAddressModel().setAreaName("请选择"),
                            new DistrictModel().setAreaName("请选择")
                    );
            dialog.setSelectListener((province, city, district) -> {
                // If any level is still unselected, the callback is never called.
                if (province == null || city == null || district == null) {
                    return;
                }
                AreaBean provinceBean = new AreaBean(province.getAreaName(), province.getAreaId(), province.getAdcode());
                AreaBean cityBean = new AreaBean(city.getAreaName(), city.getAreaId(), city.getAdcode());
                AreaBean districtBean = new AreaBean(district.getAreaName(), district.getAreaId(), district.getAdcode());
                callback.onAreaSelected(new AreaDto(provinceBean, cityBean, districtBean));
            });
            dialog.setCancelable(cancelable);
            dialog.show();
            VdsAgent.showDialog(dialog);
            // Preselection runs after show, using the code stored by setCode.
            dialog.selectByCode(this.code,this.codeType);
        });

    }

    @Override
    public void showOptionalLevelView(Context context, AreaCallback callback, boolean cancelable, int... levels) {
        loadAreaData(provinces -> {
            if (provinces == null) {
                ToastHelper.getInstance().showToast("初始化中，请稍后重试");
                return;
            }
           FilteredAreaDialog<ProvinceAddressModel, CityAddressModel, DistrictModel> showLevelDialog =
                   new FilteredAreaDialog<>(context, provinces,
                            new ProvinceAddressModel().setAreaName("请选择"),
                            new CityAddressModel().setAreaName("请选择"),
                            new DistrictModel().setAreaName("请选择"),levels);
            // Unlike the preset dialog, partial choices are passed on: each missing level leaves
            // its AreaDto field null, so callers must null-check them.
            showLevelDialog.setSelectListener((province, city, district) -> {
                AreaDto addressBean=new AreaDto();
                if(province!=null){
                    addressBean.province = new AreaBean(province.getAreaName(), province.getAreaId(), province.getAdcode());
                    Logger.warn("province : " + addressBean.province.toString());
                }
                if(city!=null){
                    addressBean.city = new AreaBean(city.getAreaName(), city.getAreaId(), city.getAdcode());
                    Logger.warn("city : " + addressBean.city.toString());
                }
                if(district!=null){
                    addressBean.district = new AreaBean(district.getAreaName(), district.getAreaId(), district.getAdcode());
                    Logger.warn("district : " + addressBean.district.toString());
                }
                callback.onAreaSelected(addressBean);
            });
            showLevelDialog.setCancelable(cancelable);
            showLevelDialog.show();
            VdsAgent.showDialog(showLevelDialog);
            // This preselects from the same stored code and type as showAreaManualView.
            showLevelDialog.selectByCode(code,codeType);
        });
    }

    @Override
    public void updateAreaData(Context context) {
        // JobScheduler needs API 21; older devices start the update service directly
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (jobScheduler == null) {
                return;
            }
            // A fixed job id of 0 means a repeat call replaces any pending update job instead of
            // queueing a second one.
            JobInfo.Builder builder = new JobInfo.Builder(0, new ComponentName(context, AreaUpdateJobService.class));
            // The job waits until some network connection is available.
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            jobScheduler.schedule(builder.build());
        } else {
            Intent updateIntent = new Intent("cn.com.dalnofen.dalvivik.adc.updatearea");
            // Setting the package limits the action intent to this app's own service.
            updateIntent.setPackage(DeviceUtils.getPackageName(BaseApplication.getInstance()));
            BaseApplication.getInstance().startService(updateIntent);
        }
    }

    private void loadAreaData(Consumer<List<ProvinceAddressModel>> consumer) {
        // The tree is parsed on the IO scheduler and handed to the consumer on the main thread, so
        // the consumer can build and show dialogs. On error the consumer is not called; the error
        // is logged and the same retry toast is shown.
        Observable.fromCallable(() -> areaParser.loadAddressTree(BaseApplication.getInstance()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable -> {
                    Logger.warn("parseAreaData error : " + throwable);
                    ToastHelper.getInstance().showToast("初始化中，请稍后重试");
                });
    }
}
