/*
 * Gson target for the recommend answer: the body holds the banners and six video lists, each
 * filled from the JSON array of the same name; a list absent from the JSON stays null.
 */
package com.syvotix.mobile.mvplib.mvp.model.bean.main;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.syvotix.mobile.mvplib.mvp.model.bean.BaseBean;

import java.util.List;

/**
 * The recommend page: banners, then a list of videos for each section.
 */
public class RecommendBean extends BaseBean<RecommendBean.BodyBean> {

    public static class BodyBean {
        /**
         * Filled from the "banner_list" key; every field name must match its JSON key, since Gson
         * maps by name.
         */
        public List<BannerListBean> banner_list;
        public List<SonglistBean> songlist;
        public List<AnimelistBean> animelist;
        public List<MovielistBean> movielist;
        public List<VarietylistBean> varietylist;
        public List<DocumentarylistBean> documentarylist;
        public List<TvserieslistBean> tvserieslist;

        /**
         * Banners are not list items themselves; BannerSetBean carries them together as one item
         * of type 1.
         */
        public static class BannerListBean {
            public String association_types;
            public String href;
            public String imgurl;
        }

        /**
         * A video of a section: item type 3 in RecommendAdapter.
         */
        public static class VideoBean implements MultiItemEntity {
            public String imgurl;
            public String videourl;
            public String title;

            @Override
            public int getItemType() {
                return 3;
            }
        }

        /**
         * The six subclasses add nothing, so every section's elements report item type 3 and carry
         * imgurl, videourl and title.
         */
        public static class SonglistBean extends VideoBean {
        }

        public static class AnimelistBean extends VideoBean {
        }

        public static class MovielistBean extends VideoBean {
        }

        public static class VarietylistBean extends VideoBean {
        }

        public static class DocumentarylistBean extends VideoBean {
        }

        public static class TvserieslistBean extends VideoBean {
        }
    }
}
