/*
 * Each constant holds only a path. getUrl reads the base from
 * RendaVelShareUrlSuffix.getBaseUrl(false) on every call and joins it to the path, so the host is
 * never stored here.
 */
package com.obvalia.baselogic.constants;

/**
 * Web pages the app opens. Each constant is a path on the web host; getUrl() gives
 * the full URL. Entries with %s are String.format patterns.
 */
public enum RendaVelAppUrlSuffix {
    kUserPrivacy("/main/agreement/privacy"),
    kUserAgreement("/main/agreement/user"),
    kChildPrivacy("/main/agreement/childprivacy"),
    kUserTeacherPrivacy("/main/agreement/teacherprivacy"),
    kUserPrivacyList("/main/agreement/privacylist"),
    kUserTeacherPrivacyList("/main/agreement/teacherprivacylist"),
    kContractorProtocol("/main/agreement/contractor"),
    kYunZhiFuAgreement("/main/agreement/yunzhifu"),
    kBusinessCooperation("/main/about/cooperation"),
    kBusinessLicense("/main/about/license"),
    kServiceCertificate("/main/about/certificate"),
    kIcp("/main/about/icp"),
    kGovBackupUrl("/main/about/govbackup"),
    kGovBackupUrl2("/main/about/govbackup2"),
    kNotificationSwith("/main/setting/notification"),
    kHelpCenter("/main/help/center"),
    kRefundCharge("/main/help/refundcharge"),
    kRefundRoleUrl("/main/help/refundrule"),
    /**
     * Ends in "uid=", so the caller appends the id directly rather than formatting.
     */
    kBeOfficialTeacherFAQ("/main/help/officialteacher?uid="),
    /**
     * String.format(kBonusUrl.getUrl(), "12", "1") ends in "/main/bonus/index?uid=12&type=1".
     */
    kBonusUrl("/main/bonus/index?uid=%s&type=%s"),
    kBonusUrl_J("/main/bonus/junior"),
    kBonusUrl_Singapore("/main/bonus/singapore"),
    kCouponUrl("/main/coupon/rule"),
    kWithdrawal("/main/wallet/withdrawal"),
    kKnowAboutSalary("/main/wallet/salary"),
    kKnowAboutRoyalty("/main/wallet/royalty"),
    /**
     * Like the FAQ entry, the chat id is appended straight after "chatid=".
     */
    kCheckInRank("/main/checkin/rank?chatid="),
    kCheckInRating("/main/checkin/rating?uid=%s&type=%s"),
    kCheckInRule("/main/checkin/rule"),
    kStudentScoreRule("/main/rating/scorerule"),
    kCreateCoursePrompt("/main/course/createprompt"),
    kGroupBuyRule("/main/course/groupbuyrule"),
    kOfficialCourseFreeTrialJunior("/main/course/freetrial?uid=%s&source=%s"),
    kHomePageLevelTest("/main/course/leveltest"),
    kScheduleRecordList("/main/appointment/recordlist"),
    kStudyRanking("/main/study/ranking?uid=%s"),
    kStudyReportList("/main/study/reportlist?uid=%s&type=%s"),
    kStudentIdentity("/main/account/identity"),
    kStarRecord("/main/starcoin/record"),
    kStarShoppingUrl("/main/starcoin/shopping"),
    kFollowRendaVelWeChat_J("/main/wechat/follow");

    /**
     * Every path starts with "/", so it is joined to the base with no separator added.
     */
    private final String suffix;

    RendaVelAppUrlSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getUrl() {
        // Patterns with %s come back unformatted; the caller formats the whole URL.
        return RendaVelShareUrlSuffix.getBaseUrl(false) + suffix;
    }
}
