package cn.weldalor.im.chat;

/**
 * 聊天消息类型
 */
public enum ChatMessageType {
    /** 未知 */
    kUnknown(-1),
    /** 文字消息 */
    kText(1),
    /** 图片消息 */
    kPicture(2),
    /** 语音消息 */
    kVoice(3),
    /** 荐群消息 */
    kShareGroup(4),
    /** 考勤卡消息卡 */
    kCheckInMessage(5),
    /** 荐老师消息卡 */
    kShareTeacher(6),
    /** 荐校区消息卡 */
    kShareCheckInGroup(7),
    /** 有鱼链接 */
    kRendaVelLink(8),
    /** 转账 */
    kTransfer(9),
    /** 分享播客 */
    kSharePodcast(10),
    /** 推荐播客 */
    kRecommendPodcast(11),
    /** 分享课程 */
    kShareCourseOld(12),
    /** 分享视频课 */
    kShareCourse(13),
    /** 分享点评 */
    kShareNote(14),
    /** 分享banner */
    kShareBanner(15),
    /** 有鱼名片 */
    kRendaVelCard(16),
    /** 请假单 */
    kCheckInShare(17),
    /** 直播分享卡片 */
    kDirectBroadcastingShare(18),
    /** 分享专业课程 */
    kShareCourseSpecial(19),
    /** 分享课程大类 */
    kShareCourseCategory(20),
    /** 分享专辑 */
    kShareAlbum(21),
    /** 分享节目 */
    kShareProgram(22),
    /** 分享精品课 */
    kShareOfficialCourse(23),
    /** 分享口语训练 */
    kFlashCard(24),
    /** 分享好课 */
    kShareCourseClass(25),
    /** 分享通用链接 **/
    kCommonLink(26),
    /** 发送考勤红包 */
    kCheckInRedPaper(27),
    /** 大图卡片 */
    kLargeImageCard(29),

    /** 通话消息 */
    kVoiceCall(101),
    /** 提示文本消息 */
    kTip(102),
    /** 直播提醒 */
    kLiveCastAlert(103),
    /** 新动态 */
    kFollowedPodcastMessage(10001),
    /** 播客评论 */
    kPodcastCommentMessage(10002),
    /** 点评评论 */
    kNoteCommentMessage(10003),
    /** 节目评论 */
    kProgramComment(10005),
    /** 直播评论 */
    kDirectBroadcastingComment(10006),
    /** 课程评论 */
    kCourseComment(10007),
    /** 关注了我 */
    kFollowMessage(10008),
    /** 喜欢 */
    kLikeMessage(10009),
    /** New 绘本 */
    kFollowedPodcastMessagePictureBook(10010),
    /** 通用评论消息 */
    kGeneralComment(10011),
    /** 成就徽章召回名单 */
    kBadgeGainMessage(20001),
    /** 券召回 */
    kCouponGainMessage(20002),
    /** 分享课程更新消息 */
    kOfficialCourseLevelUpdate(20003),
    /** 备课指令 */
    kPrepareLessonCommand(21001),
    /** 挂断通话提醒 */
    kHangUpCallAlertMessage(20004),
    /** 移除群成员 */
    kGroupRemoveMember(1001),
    /** 群资料变更 */
    kGroupInfoChanged(1002),
    /** 群申请 */
    kGroupApplyMessage(1003),
    /** 删除群 */
    kGroupDelMessage(1005),
    /** 直播开始 */
    kStartDirectBroadcasting(1101),
    /** 直播关闭 */
    kStopDirectBroadcasting(1102),
    /** 直播房间成员更新 */
    kMemberUpdate(1103),
    /** 踢出直播间 */
    kKickedFromRoom(1104),
    /** 直播房间信息更新 */
    kDirectBroadcastRoomInfoUpdate(1105),
    /** 直播课新问题通知 */
    kDirectBroadcastingNewQuestion(1106),
    /** 直播课开始答题 */
    kDirectBroadcastingAnswerQuestion(1107),
    /** 直播课答题结束 */
    kDirectBroadcastingCloseQuestion(1108),
    /** 广播教学班房间信息更新 */
    kMultiRoomInfoUpdate(1201),
    /** 班级添加星星 */
    kMultiRoomAddStar(1202),
    /** 学生端上报日志 */
    kReportLog(23001),
    /** 看绘本得鱼豆提示卡片 */
    kReadingProductShare(1000001),
    /** 新绘本提示卡片 */
    kReadingProductNew(1000002),
    /** 点赞提示卡片 */
    kReadingProductLike(1000003),
    /** 邀请好友提示卡片*/
    kReadingInviteFriends(1000004),
    /** 投稿才艺秀提示卡片*/
    kReadingTalentShow(1000005),
    /** 新绘本提示卡片 */
    kReadingNewProductRemind(1000006),
    /** 通用带跳转链接提示卡片 **/
    kShellRedPager(1000007),
    /** 小鱼分享卡片 **/
    kShellRedPagerNotice(1000008),
    /** 好友成为VIP通知 **/
    kFriendsBeVipNotice(1000009),
    /** pk成功提示卡片 **/
    kPkTips(1000010),
    /** pk邀请提示卡片 **/
    kPkChallenge(1000011),
    kReadingStuMsg(1000012),
    /** 通用分享消息音频 */
    kReadingShareCardMsg(1000013),

    kReadingOld2NewMsg(1000014);

    /**
     * The code is the wire value. Any code not listed maps to kUnknown through fromCode.
     */
    public int getCode() {
        return code;
    }

    private int code;

    ChatMessageType(int code) {
        this.code = code;
    }

    /**
     * Returns 1000014. This must be updated if a constant with a higher code is added after
     * kReadingOld2NewMsg.
     */
    public static int getLastCode() {
        return kReadingOld2NewMsg.code;
    }

    /**
     * Code 10010 is folded into kFollowedPodcastMessage, so fromCode never returns
     * kFollowedPodcastMessagePictureBook. Other codes are found by a linear scan.
     */
    public static ChatMessageType fromCode(int code) {
        if (code == kFollowedPodcastMessagePictureBook.getCode()) {
            return kFollowedPodcastMessage;
        }

        for (ChatMessageType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return kUnknown;
    }
}
