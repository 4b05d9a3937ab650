/*
 * Holds one paged list response: page counters, status, error and message strings, and a nested
 * DataBean that wraps a list of GoodlistBean entries, all kept as strings. The three classes
 * implement Parcelable so a whole response can go into a Parcel as one tree. MarkListBean writes
 * its eight strings and then the DataBean through writeParcelable. DataBean writes its list
 * through writeList, and each GoodlistBean writes its 23 strings. At every level the Parcel
 * constructor must read values in exactly the order writeToParcel wrote them, because a Parcel
 * stores values by position and not by name.
 */
package com.midazo.midazo.second.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level response object whose Parcel layout is eight strings in field order followed by the
 * nested DataBean, so writeToParcel and the Parcel constructor must agree on that layout.
 */
public class MarkListBean implements Parcelable {

    /**
     * Count-like values such as this total, the page size, the current page and the page count are
     * kept as strings, so callers must parse them and handle null or non-numeric text themselves.
     */
    private String recordsTotal;
    private String pageSize;
    private String currentPage;
    private String pageData;
    private String pageCount;
    /**
     * status, error and msg are stored as given; nothing here checks them or derives a success
     * state from them.
     */
    private String status;
    private String error;
    private String msg;
    /**
     * May be null: writeParcelable records the null and readParcelable then returns null, so after
     * a round trip the nested data is either a rebuilt DataBean or null.
     */
    private DataBean data;

    public String getRecordsTotal() {
        return recordsTotal;
    }

    public void setRecordsTotal(String recordsTotal) {
        this.recordsTotal = recordsTotal;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getPageData() {
        return pageData;
    }

    public void setPageData(String pageData) {
        this.pageData = pageData;
    }

    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Wrapper around the item list whose Parcel form is only that list, written with writeList so
     * that each element carries its class name and is rebuilt through GoodlistBean.CREATOR.
     */
    public static class DataBean implements Parcelable {
        /**
         * The getter and setter pass this list by reference without copying it, so any change to
         * the list is seen by every holder.
         */
        private List<GoodlistBean> goodlist;

        public List<GoodlistBean> getGoodlist() {
            return goodlist;
        }

        public void setGoodlist(List<GoodlistBean> goodlist) {
            this.goodlist = goodlist;
        }

        public DataBean() {
        }

        /**
         * readList appends into the list it is given, so the list must be allocated first; a null
         * list written by writeList reads back as this empty list, not as null.
         */
        protected DataBean(Parcel in) {
            this.goodlist = new ArrayList<GoodlistBean>();
            // The GoodlistBean class loader lets readList resolve the class name stored with each
            // element.
            in.readList(this.goodlist, GoodlistBean.class.getClassLoader());
        }

        /**
         * Parcel looks up this static field by name to rebuild the object; newArray only sizes a
         * typed array and leaves its slots null.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * Returns 0 because no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeList(this.goodlist);
        }

        /**
         * One list entry made of 23 string fields, with no logic besides accessors and parceling.
         */
        public static class GoodlistBean implements Parcelable {

            /**
             * Every field is a string, including count-named ones such as goodCount, count and
             * plcount, so any numeric meaning is left to callers.
             */
            private String id;
            private String pid;
            private String courseId;
            private String opreatId;
            private String erpUserid;
            private String content;
            private String photos;
            private String videoCover;
            private String videoUrl;
            private String goodCount;
            private String operType;
            private String ischoice;
            private String top_sort;
            private String createTime;
            private String allMultipartFile;
            private String allVideoFile;
            private String allvideoCoverFile;
            private String count;
            private String plcount;
            private String goodtype;
            private String detailtype;
            private String stacey;
            private String headimg;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getCourseId() {
                return courseId;
            }

            public void setCourseId(String courseId) {
                this.courseId = courseId;
            }

            public String getOpreatId() {
                return opreatId;
            }

            public void setOpreatId(String opreatId) {
                this.opreatId = opreatId;
            }

            public String getErpUserid() {
                return erpUserid;
            }

            public void setErpUserid(String erpUserid) {
                this.erpUserid = erpUserid;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getPhotos() {
                return photos;
            }

            public void setPhotos(String photos) {
                this.photos = photos;
            }

            public String getVideoCover() {
                return videoCover;
            }

            public void setVideoCover(String videoCover) {
                this.videoCover = videoCover;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public String getGoodCount() {
                return goodCount;
            }

            public void setGoodCount(String goodCount) {
                this.goodCount = goodCount;
            }

            public String getOperType() {
                return operType;
            }

            public void setOperType(String operType) {
                this.operType = operType;
            }

            public String getIschoice() {
                return ischoice;
            }

            public void setIschoice(String ischoice) {
                this.ischoice = ischoice;
            }

            public String getTop_sort() {
                return top_sort;
            }

            public void setTop_sort(String top_sort) {
                this.top_sort = top_sort;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getAllMultipartFile() {
                return allMultipartFile;
            }

            public void setAllMultipartFile(String allMultipartFile) {
                this.allMultipartFile = allMultipartFile;
            }

            public String getAllVideoFile() {
                return allVideoFile;
            }

            public void setAllVideoFile(String allVideoFile) {
                this.allVideoFile = allVideoFile;
            }

            public String getAllvideoCoverFile() {
                return allvideoCoverFile;
            }

            public void setAllvideoCoverFile(String allvideoCoverFile) {
                this.allvideoCoverFile = allvideoCoverFile;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public String getPlcount() {
                return plcount;
            }

            public void setPlcount(String plcount) {
                this.plcount = plcount;
            }

            public String getGoodtype() {
                return goodtype;
            }

            public void setGoodtype(String goodtype) {
                this.goodtype = goodtype;
            }

            public String getDetailtype() {
                return detailtype;
            }

            public void setDetailtype(String detailtype) {
                this.detailtype = detailtype;
            }

            public String getStacey() {
                return stacey;
            }

            public void setStacey(String stacey) {
                this.stacey = stacey;
            }

            public String getHeadimg() {
                return headimg;
            }

            public void setHeadimg(String headimg) {
                this.headimg = headimg;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the 23 fields in declaration order, and the Parcel constructor must read them
             * in exactly this order because a Parcel stores values without names.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeString(this.pid);
                dest.writeString(this.courseId);
                dest.writeString(this.opreatId);
                dest.writeString(this.erpUserid);
                dest.writeString(this.content);
                dest.writeString(this.photos);
                dest.writeString(this.videoCover);
                dest.writeString(this.videoUrl);
                dest.writeString(this.goodCount);
                dest.writeString(this.operType);
                dest.writeString(this.ischoice);
                dest.writeString(this.top_sort);
                dest.writeString(this.createTime);
                dest.writeString(this.allMultipartFile);
                dest.writeString(this.allVideoFile);
                dest.writeString(this.allvideoCoverFile);
                dest.writeString(this.count);
                dest.writeString(this.plcount);
                dest.writeString(this.goodtype);
                dest.writeString(this.detailtype);
                dest.writeString(this.stacey);
                dest.writeString(this.headimg);
            }

            public GoodlistBean() {
            }

            /**
             * Reads the fields in the same order as writeToParcel. If two reads were swapped, an
             * item written with id "5" and pid "2" would come back with id "2" and pid "5". A new
             * field must be added to both methods at the same position.
             */
            protected GoodlistBean(Parcel in) {
                this.id = in.readString();
                this.pid = in.readString();
                this.courseId = in.readString();
                this.opreatId = in.readString();
                this.erpUserid = in.readString();
                this.content = in.readString();
                this.photos = in.readString();
                this.videoCover = in.readString();
                this.videoUrl = in.readString();
                this.goodCount = in.readString();
                this.operType = in.readString();
                this.ischoice = in.readString();
                this.top_sort = in.readString();
                this.createTime = in.readString();
                this.allMultipartFile = in.readString();
                this.allVideoFile = in.readString();
                this.allvideoCoverFile = in.readString();
                this.count = in.readString();
                this.plcount = in.readString();
                this.goodtype = in.readString();
                this.detailtype = in.readString();
                this.stacey = in.readString();
                this.headimg = in.readString();
            }

            /**
             * Used when DataBean's readList rebuilds each element, locating this field through the
             * class name stored with the element.
             */
            public static final Creator<GoodlistBean> CREATOR = new Creator<GoodlistBean>() {
                @Override
                public GoodlistBean createFromParcel(Parcel source) {
                    return new GoodlistBean(source);
                }

                @Override
                public GoodlistBean[] newArray(int size) {
                    return new GoodlistBean[size];
                }
            };
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings go first and then data with the caller's flags; data is written with its class name,
     * so the reader needs a class loader that can load DataBean.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.recordsTotal);
        dest.writeString(this.pageSize);
        dest.writeString(this.currentPage);
        dest.writeString(this.pageData);
        dest.writeString(this.pageCount);
        dest.writeString(this.status);
        dest.writeString(this.error);
        dest.writeString(this.msg);
        dest.writeParcelable(this.data, flags);
    }

    public MarkListBean() {
    }

    /**
     * Mirrors writeToParcel with eight reads in field order and then readParcelable with
     * DataBean's class loader; reading data before the strings would misalign every later value.
     */
    protected MarkListBean(Parcel in) {
        this.recordsTotal = in.readString();
        this.pageSize = in.readString();
        this.currentPage = in.readString();
        this.pageData = in.readString();
        this.pageCount = in.readString();
        this.status = in.readString();
        this.error = in.readString();
        this.msg = in.readString();
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * Required static field that Parcel uses to rebuild a MarkListBean; createFromParcel delegates
     * to the Parcel constructor, so the read order is defined in one place.
     */
    public static final Creator<MarkListBean> CREATOR = new Creator<MarkListBean>() {
        @Override
        public MarkListBean createFromParcel(Parcel source) {
            return new MarkListBean(source);
        }

        @Override
        public MarkListBean[] newArray(int size) {
            return new MarkListBean[size];
        }
    };
}
