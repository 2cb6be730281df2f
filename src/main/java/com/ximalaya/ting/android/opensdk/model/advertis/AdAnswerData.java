/*
 * Carries the data for a question-and-answer ad: the participant count, the feedback image, link,
 * deep link, click type, the show and click report URL lists, and a list of answer options held in
 * the nested AnswersBean. Both the outer class and AnswersBean are Parcelable. The outer parcel
 * embeds the answer list by handing each element to AnswersBean. In each class, writeToParcel
 * fixes the parcel order and the Parcel constructor must repeat it exactly; that order is not the
 * declaration order.
 */
package com.ximalaya.ting.android.opensdk.model.advertis;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AdAnswerData implements Parcelable {
    private int participants;           // 参与人数
    private String feedbackImage;       // 问答广告反馈图片
    private List<String> feedbackShowStatUrls;  // 问答广告反馈显示的上报地址
    private List<String> feedbackClickStatUrls; // 问答广告反馈点击的上报地址
    private int feedbackClickType;      // 问答广告反馈触发类型
    private String feedbackLink;        // 问答广告反馈跳转地址
    private String feedbackDeepLink;    // 问答广告反馈DeepLink地址
    private List<AnswersBean> answers;  // 问答广告选项汇总

    public List<AnswersBean> getAnswers() {
        return answers;
    }

    public List<String> getFeedbackClickStatUrls() {
        return feedbackClickStatUrls;
    }

    public int getFeedbackClickType() {
        return feedbackClickType;
    }

    public String getFeedbackDeepLink() {
        return feedbackDeepLink;
    }

    public String getFeedbackImage() {
        return feedbackImage;
    }

    public String getFeedbackLink() {
        return feedbackLink;
    }

    public List<String> getFeedbackShowStatUrls() {
        return feedbackShowStatUrls;
    }

    public int getParticipants() {
        return participants;
    }

    public void setAnswers(List<AnswersBean> answers) {
        this.answers = answers;
    }

    public void setFeedbackClickStatUrls(List<String> feedbackClickStatUrls) {
        this.feedbackClickStatUrls = feedbackClickStatUrls;
    }

    public void setFeedbackClickType(int feedbackClickType) {
        this.feedbackClickType = feedbackClickType;
    }

    public void setFeedbackDeepLink(String feedbackDeepLink) {
        this.feedbackDeepLink = feedbackDeepLink;
    }

    public void setFeedbackImage(String feedbackImage) {
        this.feedbackImage = feedbackImage;
    }

    public void setFeedbackLink(String feedbackLink) {
        this.feedbackLink = feedbackLink;
    }

    public void setFeedbackShowStatUrls(List<String> feedbackShowStatUrls) {
        this.feedbackShowStatUrls = feedbackShowStatUrls;
    }

    public void setParticipants(int participants) {
        this.participants = participants;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: image, participants, click type, deep link, show
        // URLs, click URLs, answers, link. Changing it here without changing the Parcel
        // constructor shifts every later read onto the wrong field.
        dest.writeString(this.feedbackImage);
        dest.writeInt(this.participants);
        dest.writeInt(this.feedbackClickType);
        dest.writeString(this.feedbackDeepLink);
        // writeStringList records null as a distinct marker, so a null list comes back as null
        // rather than empty from createStringArrayList.
        dest.writeStringList(this.feedbackShowStatUrls);
        dest.writeStringList(this.feedbackClickStatUrls);
        // Each answer writes itself through AnswersBean.writeToParcel, so the nested field order
        // becomes part of this parcel's layout too.
        dest.writeTypedList(this.answers);
        dest.writeString(this.feedbackLink);
    }

    public AdAnswerData() {
    }

    /**
     * Reads back in writeToParcel's order, and the answer list is rebuilt element by element
     * through AnswersBean.CREATOR.
     */
    protected AdAnswerData(Parcel in) {
        this.feedbackImage = in.readString();
        this.participants = in.readInt();
        this.feedbackClickType = in.readInt();
        this.feedbackDeepLink = in.readString();
        this.feedbackShowStatUrls = in.createStringArrayList();
        this.feedbackClickStatUrls = in.createStringArrayList();
        this.answers = in.createTypedArrayList(AnswersBean.CREATOR);
        this.feedbackLink = in.readString();
    }

    /**
     * Parcel uses this creator to rebuild instances; newArray only sizes an empty array.
     */
    public static final Parcelable.Creator<AdAnswerData> CREATOR = new Parcelable.Creator<AdAnswerData>() {
        @Override
        public AdAnswerData createFromParcel(Parcel source) {
            return new AdAnswerData(source);
        }

        @Override
        public AdAnswerData[] newArray(int size) {
            return new AdAnswerData[size];
        }
    };

    /**
     * One selectable answer with its text, selection rate, answer code, jump link, deep link,
     * click type and click report URLs. It is parcelled on its own and also as an element of the
     * outer answers list.
     */
    public static class AnswersBean implements Parcelable {
        private String answer;      // 问答广告选项答案
        private int rate;           // 问答广告选项选择率
        private int answerCode;     // 答案编码
        private String answerLink;  // 问答广告选项跳转地址
        private String answerDeepLink;  // 问答广告选项DeepLink地址
        private List<String> answerClickStatUrls;   // 问答广告选项点击的上报地址
        private int answerClickType;    // 问答广告选项触发类型

        public String getAnswer() {
            return answer;
        }

        public List<String> getAnswerClickStatUrls() {
            return answerClickStatUrls;
        }

        public int getAnswerClickType() {
            return answerClickType;
        }

        public int getAnswerCode() {
            return answerCode;
        }

        public String getAnswerDeepLink() {
            return answerDeepLink;
        }

        public String getAnswerLink() {
            return answerLink;
        }

        public int getRate() {
            return rate;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setAnswerClickStatUrls(List<String> answerClickStatUrls) {
            this.answerClickStatUrls = answerClickStatUrls;
        }

        public void setAnswerClickType(int answerClickType) {
            this.answerClickType = answerClickType;
        }

        public void setAnswerCode(int answerCode) {
            this.answerCode = answerCode;
        }

        public void setAnswerDeepLink(String answerDeepLink) {
            this.answerDeepLink = answerDeepLink;
        }

        public void setAnswerLink(String answerLink) {
            this.answerLink = answerLink;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order here is answer, rate, code, link, click URLs, click type, deep link. The deep
         * link comes last even though it is declared before the URL list, and the Parcel
         * constructor below must follow this order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.answer);
            dest.writeInt(this.rate);
            dest.writeInt(this.answerCode);
            dest.writeString(this.answerLink);
            dest.writeStringList(this.answerClickStatUrls);
            dest.writeInt(this.answerClickType);
            dest.writeString(this.answerDeepLink);
        }

        public AnswersBean() {
        }

        /**
         * Mirrors writeToParcel read for read, and a null click URL list stays null.
         */
        protected AnswersBean(Parcel in) {
            this.answer = in.readString();
            this.rate = in.readInt();
            this.answerCode = in.readInt();
            this.answerLink = in.readString();
            this.answerClickStatUrls = in.createStringArrayList();
            this.answerClickType = in.readInt();
            this.answerDeepLink = in.readString();
        }

        /**
         * The outer class also references this creator when it unparcels its answers list.
         */
        public static final Parcelable.Creator<AnswersBean> CREATOR = new Parcelable.Creator<AnswersBean>() {
            @Override
            public AnswersBean createFromParcel(Parcel source) {
                return new AnswersBean(source);
            }

            @Override
            public AnswersBean[] newArray(int size) {
                return new AnswersBean[size];
            }
        };
    }
}
