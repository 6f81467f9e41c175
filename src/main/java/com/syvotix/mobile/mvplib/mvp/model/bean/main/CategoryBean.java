/*
 * Gson target for one page of a category: body.questionlist lists each video's image URL, video
 * URL and title, matched by field name.
 */
package com.syvotix.mobile.mvplib.mvp.model.bean.main;

import com.syvotix.mobile.mvplib.mvp.model.bean.BaseBean;

import java.util.List;

/**
 * One page of a category's videos.
 */
public class CategoryBean extends BaseBean<CategoryBean.BodyBean> {

    public static class BodyBean {
        public List<QuestionlistBean> questionlist;

        public static class QuestionlistBean {
            public String imgurl;
            public String videourl;
            public String title;
        }
    }
}
