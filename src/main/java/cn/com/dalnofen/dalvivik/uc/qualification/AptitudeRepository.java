/*
 * Network calls and data shaping for the qualification flow. The three request methods send
 * through the user API with the default transformer and register the subscription via
 * addDisposable; the build methods assemble those requests, each stamped with the current token.
 * collectPicProperties gathers stored picture values by property id, splitPicData separates remote
 * paths from local files, and uploadPics sends the local ones. fillPropertyValues writes values
 * into the loaded AptitudeListResponse in place, and buildSubmitAptitudeRequest copies that same
 * response through convertToSubmitRequest, so values must be filled before the submit request is
 * built.
 */
package cn.com.dalnofen.dalvivik.uc.qualification;

import io.reactivex.observers.DisposableObserver;

import android.text.TextUtils;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.RxPresenter;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.BaseCallback;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RetrofitBuilder;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ViewObserver;
import cn.com.dalnofen.dalvivik.uc.net.domain.req.AptitudeListRequest;
import cn.com.dalnofen.dalvivik.uc.net.domain.req.OCRPicRequest;
import cn.com.dalnofen.dalvivik.uc.net.domain.req.SubmitAptitudeRequest;
import cn.com.dalnofen.dalvivik.uc.net.domain.res.AptitudeListResponse;
import cn.com.dalnofen.dalvivik.uc.net.domain.res.OCRPicResponse;
import cn.com.dalnofen.dalvivik.uc.net.provider.UserApiProvider;
import cn.com.dalnofen.dalvivik.uc.qualification.data.AptitudeExtraData;
import cn.com.dalnofen.dalvivik.uc.qualification.data.AptitudePicData;

import com.dalvivik.lib.net.filezilla.callback.PathCallback;
import com.dalvivik.lib.net.filezilla.upload.UploadBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AptitudeRepository extends RxPresenter {

    /**
     *查询资质列表(根据所选入驻角色)
     */
    public void getAptitudeList(AptitudeListRequest request, BaseCallback callback){
        addDisposable(UserApiProvider.getInstance()
                .getUserApi()
                .getAptitudeList(request)
                .compose(RxTransformers.defaultTransformer())
                .subscribeWith(new ViewObserver<>(callback))
        );
    }

    /**
     *提交资质审核
     */
    public void submitAptitude(SubmitAptitudeRequest request, BaseCallback callback){
        addDisposable(UserApiProvider.getInstance()
                .getUserApi()
                .submitAptitude(request)
                .compose(RxTransformers.defaultTransformer())
                .subscribeWith(new ViewObserver<>(callback))
        );
    }

    /**
     * Unlike the other calls, the caller supplies the observer itself and so receives a typed
     * OCRPicResponse; the explicit type argument keeps that type through compose.
     */
    public void uploadOcrPic(OCRPicRequest request, ResultObserver<OCRPicResponse> callback) {
        addDisposable(UserApiProvider.getInstance()
                .getUserApi()
                .ocrPic(request)
                .compose(RxTransformers.<OCRPicResponse>defaultTransformer())
                .subscribeWith(callback)
        );
    }

    /**
     * Copies the package ids, company id and company type package id from the extra data, which
     * must not be null.
     */
    public AptitudeListRequest buildAptitudeListRequest(AptitudeExtraData extraData) {
        AptitudeListRequest request = new AptitudeListRequest();
        request.setToken(UserApiProvider.getInstance().getToken());
        request.setAptitudePkgIds(extraData.getAptitudePkgIds());
        request.setCompanyId(extraData.getCompanyId());
        request.setCompanyTypePkgId(extraData.getCompanyTypePkgId());
        return request;
    }

    public OCRPicRequest buildOcrPicRequest(String url, String type) {
        OCRPicRequest request = new OCRPicRequest();
        request.setToken(UserApiProvider.getInstance().getToken());
        request.setUrl(url);
        request.setType(type);
        return request;
    }

    /**
     * isDraft is passed on as excludeOCR, so a draft drops the templates with ids KEY_SHUIWU and
     * KEY_ZUZHIJIGOU, and status is stored as the aptitude type.
     */
    public SubmitAptitudeRequest buildSubmitAptitudeRequest(AptitudeExtraData data, boolean isDraft,
                                                            String status, AptitudeListResponse aptitudeListResponse) {
        // The converted request is created first, and the token, company and package fields are
        // then set on that object.
        SubmitAptitudeRequest request = convertToSubmitRequest(aptitudeListResponse, isDraft);
        request.setToken(UserApiProvider.getInstance().getToken());
        request.setCompanyId(data.getCompanyId());
        request.setAptitudeType(status);
        request.setCompanyType(data.getCompanyTypePkgId());
        request.setAptitudePkgIds(data.getAptitudePkgIds());
        return request;
    }

    /**
     * Starts a file upload and returns its observer without calling addDisposable, so disposing it
     * is the caller's job.
     */
    public DisposableObserver uploadPics(List<File> picFiles, List<String> picIds, PathCallback callback) {
        // Both arrays are sized by the file count, whichever branch runs below.
        String[] files = new String[picFiles.size()];
        String[] fileNames = new String[picFiles.size()];
        // Equal list sizes mean one id per file: with files x.jpg and y.png and ids p1 and p2, the
        // names become image_p1.jpg and image_p2.png.
        if (picFiles.size() == picIds.size()) {
            //处理多文件上传
            for (int i = 0; i < picFiles.size(); i++) {
                String name = picFiles.get(i).getAbsolutePath();
                // The suffix is taken from the last dot through the end and includes the dot; a
                // path with no dot gives index -1, and substring then throws
                // StringIndexOutOfBoundsException.
                String suffix = name.substring(name.lastIndexOf("."), name.length());
                files[i] = picFiles.get(i).getAbsolutePath();
                fileNames[i] = "image_" + picIds.get(i) + suffix;
            }
        } else {
            //处理合并文件上传
            String name = picFiles.get(0).getAbsolutePath();
            // When the sizes differ, only the first file's suffix and the first id are used;
            // picFiles and picIds must each hold at least one entry, or get(0) throws.
            String suffix = name.substring(name.lastIndexOf("."), name.length());
            for (int i = 0; i < picFiles.size(); i++) {
                files[i] = picFiles.get(i).getAbsolutePath();
            }
            // Only the first name is set here; every other fileNames slot stays null while all
            // file paths are still passed on.
            fileNames[0] = "image_" + picIds.get(0) + suffix;
        }
        // The path is appended straight to the base URL with no separator added.
        String uploadUrl = RetrofitBuilder.getInstance().getBaseUrl() + "common/pic/uploadFilesNew.json";
        return new UploadBuilder()
                .setFileNames(fileNames)
                .setFilePaths(files)
                .setUploadUrl(uploadUrl)
                .setCallback(callback)
                .upload();
    }

    /**
     * Copies each template and the value, property id and template id of each of its properties
     * into a new request, keeping the input order; the property type is not copied.
     */
    public SubmitAptitudeRequest convertToSubmitRequest(AptitudeListResponse aptitudeListResponse, boolean excludeOCR) {
        SubmitAptitudeRequest request = new SubmitAptitudeRequest();
        List<SubmitAptitudeRequest.AptitudeTmpListBean> aptitudeTmpList = new ArrayList<>();
        List<AptitudeListResponse.ApitudeTmpListBean> apitudeTmpList = aptitudeListResponse.getApitudeTmpList();
        for (int i = 0; i < apitudeTmpList.size(); i++) {
            AptitudeListResponse.ApitudeTmpListBean apitudeTmpListBean = apitudeTmpList.get(i);
            SubmitAptitudeRequest.AptitudeTmpListBean tmpListBean = new SubmitAptitudeRequest.AptitudeTmpListBean();
            // Because && binds tighter than ||, every template is kept when excludeOCR is false;
            // when it is true, templates 2001, 2002 and 2003 yield only 2001. The constants are
            // the receivers of equals, so a null template id is kept.
            if (!excludeOCR || !QualificationConstants.KEY_SHUIWU.equals(apitudeTmpListBean.getAptitudeTmplId()) && !QualificationConstants.KEY_ZUZHIJIGOU.equals(apitudeTmpListBean.getAptitudeTmplId())) {
                List<AptitudeListResponse.ApitudeTmpListBean.AptitudeTemplatePropertyListBean> aptitudeTemplatePropertyList = apitudeTmpListBean.getAptitudeTemplatePropertyList();
                List<SubmitAptitudeRequest.AptitudeTmpListBean.AptitudeTemplatePropertyListBean> beans = new ArrayList<>();
                for (int j = 0; j < aptitudeTemplatePropertyList.size(); j++) {
                    AptitudeListResponse.ApitudeTmpListBean.AptitudeTemplatePropertyListBean aptitudeTemplatePropertyListBean = aptitudeTemplatePropertyList.get(j);
                    SubmitAptitudeRequest.AptitudeTmpListBean.AptitudeTemplatePropertyListBean propertyListBean = new SubmitAptitudeRequest.AptitudeTmpListBean.AptitudeTemplatePropertyListBean();
                    propertyListBean.setAptitudeTmplPropValue(aptitudeTemplatePropertyListBean.getAptitudeTmplPropValue());
                    propertyListBean.setAptitudeTmplPropId(aptitudeTemplatePropertyListBean.getAptitudeTmplPropId());
                    propertyListBean.setAptitudeTmplId(aptitudeTemplatePropertyListBean.getAptitudeTmplId());
                    beans.add(propertyListBean);
                }
                tmpListBean.setAptitudeTemplatePropertyList(beans);
                tmpListBean.setAptitudeTmplId(apitudeTmpListBean.getAptitudeTmplId());
                aptitudeTmpList.add(tmpListBean);
            }
        }
        request.setAptitudeTmpList(aptitudeTmpList);
        return request;
    }

    /**
     * Sorts every picture path by its source: each path beginning with http goes to the http list
     * without its property id, and every other path goes to the local list.
     */
    public AptitudePicData splitPicData(Map<String, List<String>> dataMap) {
        AptitudePicData picData = new AptitudePicData();
        List<String> httpList = new ArrayList<>();
        List<String> localList = new ArrayList<>();
        List<String> localPicIds = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : dataMap.entrySet()) {
            String propertyId = entry.getKey();
            List<String> paths = entry.getValue();
            //分开本地路径和网络路径
            for (String path : paths) {
                // The check is case-sensitive and also matches https; for p1 holding one http path
                // and b.jpg, the http list gets the first, the local list gets b.jpg and
                // localPicIds gets p1.
                if (path.startsWith("http")) {
                    httpList.add(path);
                } else {
                    localList.add(path);
                    // Adding the id together with the path keeps localList and localPicIds the
                    // same length and index-aligned, which is the one-id-per-file case of
                    // uploadPics.
                    localPicIds.add(propertyId);
                }
            }
        }
        picData.setHttpList(httpList);
        picData.setLocalList(localList);
        picData.setLocalPicIds(localPicIds);
        // The caller's map itself is stored, so later changes to it show through oldData.
        picData.setOldData(dataMap);
        return picData;
    }

    /**
     * Writes each map entry into every property whose id equals the key, across all templates, so
     * an id that appears twice is updated twice; the response is changed in place.
     */
    public void fillPropertyValues(Map<String, List<String>> plist, AptitudeListResponse aptitudeListResponse) {
        List<AptitudeListResponse.ApitudeTmpListBean> apitudeTmpList = aptitudeListResponse.getApitudeTmpList();
        for (Map.Entry<String, List<String>> entry : plist.entrySet()) {
            String propertyId = entry.getKey();
            List<String> values = entry.getValue();
            for (int i = 0; i < apitudeTmpList.size(); i++) {
                AptitudeListResponse.ApitudeTmpListBean apitudeTmpListBean = apitudeTmpList.get(i);
                List<AptitudeListResponse.ApitudeTmpListBean.AptitudeTemplatePropertyListBean> aptitudeTemplatePropertyList = apitudeTmpListBean.getAptitudeTemplatePropertyList();
                for (int j = 0; j < aptitudeTemplatePropertyList.size(); j++) {
                    AptitudeListResponse.ApitudeTmpListBean.AptitudeTemplatePropertyListBean aptitudeTemplatePropertyListBean = aptitudeTemplatePropertyList.get(j);
                    // getAptitudeTmplPropId is the receiver of equals, so every property id in the
                    // response must be non-null or this throws NullPointerException.
                    if (aptitudeTemplatePropertyListBean.getAptitudeTmplPropId().equals(propertyId)) {
                        //满足条件则替换掉原来的内容
                        if (values.size() > 1) {
                            StringBuilder sb = new StringBuilder();
                            for (String value : values) {
                                sb.append(value).append(",");
                            }
                            String s = sb.toString();
                            if (s.endsWith(",")) {
                                s = sb.substring(0, s.toString().length()-1);
                            } else {
                                s = sb.toString();
                            }
                            aptitudeTemplatePropertyListBean.setAptitudeTmplPropValue(s);
                        } else if (values.size() == 1) {
                            String oldValue = values.get(0);
                            aptitudeTemplatePropertyListBean.setAptitudeTmplPropValue(oldValue);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a map from property id to its stored picture value for the three single-picture
     * types; TYPE_PICS and other types are left out.
     */
    public Map<String, List<String>> collectPicProperties(AptitudeListResponse aptitudeListResponse) {
        Map<String, List<String>> picPropertiesMap = new HashMap<>();
        List<AptitudeListResponse.ApitudeTmpListBean> apitudeTmpList = aptitudeListResponse.getApitudeTmpList();
        for (AptitudeListResponse.ApitudeTmpListBean apitudeTmpListBean : apitudeTmpList) {
            List<AptitudeListResponse.ApitudeTmpListBean.AptitudeTemplatePropertyListBean> aptitudeTemplatePropertyList = apitudeTmpListBean.getAptitudeTemplatePropertyList();
            for (AptitudeListResponse.ApitudeTmpListBean.AptitudeTemplatePropertyListBean bean : aptitudeTemplatePropertyList) {
                List<String> oldpics = new ArrayList<>();
                String aptitudeTmplPropType = bean.getAptitudeTmplPropType();
                String aptitudeTmplPropValue = bean.getAptitudeTmplPropValue();
                // The constants are the receivers of equals, so a property with a null type is
                // skipped rather than throwing.
                if (QualificationConstants.TYPE_PIC.equals(aptitudeTmplPropType) || QualificationConstants.TYPE_ID_PIC.equals(aptitudeTmplPropType) || QualificationConstants.TYPE_LICENSE_PIC.equals(aptitudeTmplPropType)) {
                    // Empty or null values add no entry; a stored value is kept as one list
                    // element even if it contains commas, and a repeated property id overwrites
                    // the earlier entry.
                    if (!TextUtils.isEmpty(aptitudeTmplPropValue)) {
                        oldpics.add(aptitudeTmplPropValue);
                        picPropertiesMap.put(bean.getAptitudeTmplPropId(), oldpics);
                    }
                }
            }
        }
        return picPropertiesMap;
    }
}
