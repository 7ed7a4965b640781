/*
 * Handles flower recognition and the follow-up requests built on its results. fetchFlowerInfo
 * gates recognizeFlower behind toggleSetting for categoryAll and shows the result. For qualifying
 * results it chains into uploadFlowerImage, which uploads the file and then sends the top match's
 * name, score and Baike fields along with the upload key. Other methods report a match through
 * reportError or look up names through searchByName. Their handlers run saveConfig and
 * checkResponse, and turn a failed check into an ApiException that is routed to the matching error
 * handler.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.bean.dto.app.UploadDTO;
import com.quaronix.pzst.bean.dto.bd.base.Baike;
import com.quaronix.pzst.bean.dto.bd.base.DataRet;
import com.quaronix.pzst.bean.dto.bd.image.FlowerDto;
import com.quaronix.pzst.common.data.CategoryConstants;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.common.image.ServerRegistry;
import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.presenter.view.FlowerImageView;
import com.quaronix.pzst.ui.activity.LoginActivity;
import com.quaronix.pzst.ui.activity.ServerLimitActivity;

import java.util.List;

public class FlowerPresenter extends ImageUploadPresenter<FlowerImageView> {

    public void fetchFlowerInfo(String imagePath, boolean disable) {
        Disposable d = ApiClient.getInstance()
                .toggleSetting(CategoryConstants.categoryAll, disable)
                .flatMap((DataDTO dataDTO) -> {
                    if (dataDTO.getCode() != 0) {
                        throw new ApiException(dataDTO.getMsg(), dataDTO.getCode());
                    } else {
                        return ApiClient.getInstance().recognizeFlower((String) dataDTO.getData(),
                                hashPath(imagePath), 5);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ret -> onFlowerResult(imagePath, ret),
                        e -> onFlowerRecognizeError(e));
        disposables.add(d);
    }

    private void onFlowerResult(String imagePath, DataRet ret) {
        view.showFlowers(ret);
        if (ret.getError_code() == 0) {
            List<FlowerDto> result = (List<FlowerDto>) ret.getResult();
            // An upload needs more than one entry, but only get(0) is used, so a single-entry list
            // uploads nothing.
            if (result != null && result.size() > 1) {
                uploadFlowerImage(imagePath, result.get(0));
            }
        }
    }

    private void onFlowerRecognizeError(Throwable e) {
        // Code 4020004 opens LoginActivity from the top activity with request code 1 and returns
        // before the view is told. Code 4010004 opens ServerLimitActivity with request code 8 and
        // still falls through to showFlowerError, as does every other error.
        if (e instanceof ApiException) {
            int errorCode = ((ApiException) e).getErrorCode();
            if (errorCode == 4020004) {
                LoginActivity.startForResult(ActivityUtils.getTopActivity(), 1);
                return;
            }

            if (errorCode == 4010004) {
                ServerLimitActivity.startForResult(ActivityUtils.getTopActivity(), 8);
            }
        }
        view.showFlowerError(e);
    }

    /**
     * Sends the match's name together with the Baike URL, description and image URL derived from
     * its baike_info, passing null as the last argument to getImageUrl. The data of a successful
     * reply is shown as an Integer count.
     */
    public void queryPlantId(FlowerDto flowerDto) {
        Disposable d = ApiClient.getInstance()
                .reportError(flowerDto.getName(), Baike.getBaikeUrl(flowerDto.getBaike_info()),
                        Baike.getDesc(flowerDto.getBaike_info()),
                        Baike.getImageUrl(flowerDto.getBaike_info(), null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> onFlowerSaved(dto), e -> onFlowerSaveError(e));
        disposables.add(d);
    }

    private void onFlowerSaved(DataDTO dataDTO) throws ApiException {
        saveConfig(dataDTO);
        // saveConfig runs before the check, so it sees failed responses too. The ApiException
        // thrown here is caught by RxJava's lambda observer and delivered to onFlowerSaveError.
        if (checkResponse(dataDTO)) {
            throw new ApiException(dataDTO.getMsg(), dataDTO.getCode());
        } else {
            view.showFlowerCount((Integer) dataDTO.getData());
        }
    }

    private void onFlowerSaveError(Throwable e) {
        showError(e);
        view.showFlowerDetailError(e);
    }

    /**
     * 上传图片
     */
    public void uploadFlowerImage(String imagePath, final FlowerDto flowerDto) {
        Disposable d = createUploadObservable(
                imagePath, buildImagePath(CategoryConstants.categoryAll))
                .flatMap((UploadDTO imageDTO) -> {
                    // The record is sent only when StringUtils.isEmpty holds for the upload error. Otherwise the
                    // chain fails with "图片上传失败".
                    if (StringUtils.isEmpty(imageDTO.getError())) {
                        return ApiClient.getInstance()
                                .getServers(
                                        flowerDto.getName(),
                                        (int) (flowerDto.getScore() * 100.0),
                                        Baike.getBaikeUrl(flowerDto.getBaike_info()),
                                        Baike.getDesc(flowerDto.getBaike_info()),
                                        Baike.getImageUrl(flowerDto.getBaike_info(), null),
                                        imageDTO.getKey());
                    } else {
                        throw new ApiException("图片上传失败");
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> onFlowerCached(dto), e -> {
                });
        disposables.add(d);
    }

    private void onFlowerCached(DataDTO dataDTO) {
        // Non-zero codes are ignored. Only code 0 replaces the server list and reports log id 0.
        if (dataDTO.getCode() == 0) {
            ServerRegistry.getInstance().updateServers((List) dataDTO.getData());
            view.showServerLogId(0);
        }
    }

    public void addFlowerLog(List<FlowerDto> baseBeans) {
        StringBuilder sb = new StringBuilder();
        // Joins the names of all entries except the last, comma-separated, with no trailing comma:
        // for entries A, B, C the query is "A,B". A one-entry or empty list sends an empty string.
        for (int i = 0; i < baseBeans.size() - 1; i++) {
            sb.append(baseBeans.get(i).getName());
            if (i != baseBeans.size() - 2) {
                sb.append(",");
            }
        }

        Disposable d = ApiClient.getInstance()
                .searchByName(sb.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> onFlowerNameLoaded(dto), e -> onFlowerNameError(e));
        disposables.add(d);
    }

    private void onFlowerNameLoaded(DataDTO dataDTO) throws ApiException {
        saveConfig(dataDTO);
        // Same pattern as onFlowerSaved: a failed check reaches onFlowerNameError, otherwise the
        // data is cast to String for the view.
        if (checkResponse(dataDTO)) {
            throw new ApiException(dataDTO.getMsg(), dataDTO.getCode());
        } else {
            view.showFlowerName((String) dataDTO.getData());
        }
    }

    private void onFlowerNameError(Throwable e) {
        showError(e);
        view.showFlowerLoadError(e);
    }
}
