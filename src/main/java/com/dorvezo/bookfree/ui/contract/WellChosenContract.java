/*
 * Presenter and view pair for the featured pages. The presenter has six loaders, for the general,
 * male, female, free, manito and complete pages, each taking a string parameter map. The view has
 * show methods only for the general, male and female results, as plain BaseEntity, plus showError.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.rx.BaseContract;

import java.util.Map;

public interface WellChosenContract {
    interface Presenter extends BaseContract.BasePresenter {

        //获取精选数据
        void getWellChosen(Map<String, String> paramsMap);

        void getWellChosenMale(Map<String, String> paramsMap);

        void getWellChosenFemale(Map<String, String> paramsMap);

        void getFreePage(Map<String, String> paramsMap);

        void getManitoPage(Map<String, String> paramsMap);

        void getCompletePage(Map<String, String> paramsMap);
    }

    interface View extends BaseContract.BaseView {

        void showWellChosen(BaseEntity chosenEntity);

        void showWellChosenMale(BaseEntity chosenMaleEntity);

        void showWellChosenFemale(BaseEntity chosenFemaleEntity);

        void showError();
    }
}
