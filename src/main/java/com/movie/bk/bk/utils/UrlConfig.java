/*
 * Holds the server base address and every endpoint URL the app calls, each formed by appending an
 * action path to PUBLIC_URL. The paths group by server module: user account and user centre,
 * bbsTopic posts and praise, cinema listings, seats and payment, cinemaScore ratings, userCollect
 * favourites, movieNews activities and redPackage. Every field is a static final String built only
 * from literals and constants, which makes it a compile-time constant that Java inlines into the
 * classes using it, so changing PUBLIC_URL takes effect only after those callers are recompiled.
 */
package com.movie.bk.bk.utils;

/**
 * Description:URL管理类
 */
public class UrlConfig
{
 	/**
 	 * Every endpoint below is this string plus a path. It ends with '/', and most paths begin with
 	 * '/', so those URLs contain "//front"; UC_Tickets and UC_RecharagePayOrderNo begin with
 	 * "front" and have a single slash. Some names share one action: UC_Tickets and
 	 * UC_MyredTicketList both point to getUserTicketList.do, and UC_WantMoviesDelete and
 	 * CANCELCOLLECTMOVIE both point to cancelCollectMovie.do.
 	 */
 	public static final String PUBLIC_URL="http://www.service-host.example:81/";


 	/**
 	 * PUBLIC_PIC, like TAGIMAGE_URL below, is simply PUBLIC_URL, so image addresses and API calls
 	 * always share one host and port; serving images from elsewhere would need these two to get
 	 * their own values.
 	 */
 	public static final String PUBLIC_PIC=PUBLIC_URL;

 	//添加话题分享
	public static final String ADD_TOPIC=PUBLIC_URL+"/front/bbsTopic!addBbsTopic.do";
	//上传文件图片地址
	public static final String UPDATE_PIC=PUBLIC_URL+"/front/bbsTopic!uploadBbsTopicPicture.do";
	/**
	 * Calls the cinema module's getHotMoviePhotos action and, unlike its neighbours, has no
	 * description; GETWILLSHOW_URL, GETCINEMAHOTLIST_URL and GETMOVIEDETAIL also query this cinema
	 * module for movie data.
	 */
	public static final String QUERY_LISTPIC=PUBLIC_URL+"/front/cinema!getHotMoviePhotos.do";
	//点赞
	public static final String UPDATEPRAISE=PUBLIC_URL+"/front/bbsTopic!updatePraise.do";
	//回复点赞
	public static final String addCommentPraise=PUBLIC_URL+"/front/bbsTopic!addCommentPraise.do";
	//上传图片
	public static final String UPLOAD_PIC=PUBLIC_URL+"/front/movieNews!uploadPicture.do";

	//标签图片
	public static final String TAGIMAGE_URL=PUBLIC_URL;

	//修改密码
	public static final String CHANGEPASSWORD_URL=PUBLIC_URL+"/front/user!changePassWordApp.do";

	//注册
	public static final String REGISTER_URL=PUBLIC_URL+"/front/user!regist.do";

	//验证手机
	public static final String CHECKED_PHONECODE=PUBLIC_URL+"/front/user!isMoblieCode.do";

	//登录
	public static final String LOGIN_URL=PUBLIC_URL+"/front/user!login.do";

	//获取推荐电影
	public static final String GETWILLSHOW_URL=PUBLIC_URL+"/front/cinema!getWillShow.do";

	//注册时设置标签
	public static final String SETTAGS_URL=PUBLIC_URL+"/front/user!setTags.do";

	//获取注册时标签
	public static final String QUERYLABELS_URL=PUBLIC_URL+"/front/user!queryLabels.do";

	//退出登录
	public static final String LOGINOUT_URL=PUBLIC_URL+"/front/user!loginOut.do";

	//获取版本号
	public static final String getVersion=PUBLIC_URL+"/front/user!getVersion.do";

	//发送验证码
	public static final String SENDMOBILECODE_URL=PUBLIC_URL+"/front/user!to1d2e1.do";


	//绑定邮箱
	public static final String bindingEmail=PUBLIC_URL+"/front/user!bindEmail.do";
	//绑定手机号
	public static final String bindingTelphone=PUBLIC_URL+"/front/user!rechageMoblie.do";
	//------------------------------user_center--------------------------------//
	//查询我的优惠券
	public static final String UC_Tickets=PUBLIC_URL+"front/user!getUserTicketList.do";
	//查询我的红包
	public static final String UC_MyredList=PUBLIC_URL+"/front/user!getUserRedList.do";
	//我的电影票
	public static final String UC_MyredTicketList=PUBLIC_URL+"/front/user!getUserTicketList.do";
	//获取已看电影
	public static final String UC_GETUSERLOOKEDMOVIELIST=PUBLIC_URL+"/front/user!getUserLookedMovieList.do";
	//获取消息
	public static final String UC_GETMESSAGE=PUBLIC_URL+"/front/user!getMessage.do";
	//获取感兴趣的电影
	public static final String UC_WantMovies=PUBLIC_URL+"/front/userCollect!getCollectMovie.do";
	//删除感兴趣的电影
	public static final String UC_WantMoviesDelete=PUBLIC_URL+"/front/userCollect!cancelCollectMovie.do";
	//获取系统消息
	public static final String UC_GETSYSTEMMESSAGE=PUBLIC_URL+"/front/user!getSystemMessage.do";
	//获取余额
	public static final String UC_Balance=PUBLIC_URL+"/front/user!getUserBalance.do";
	//充值获取支付订单号
    public static final String UC_RecharagePayOrderNo=PUBLIC_URL+"front/user!rechangePay.do";
	//已读系统消息
	public static final String UC_systemMessageLookedAdd=PUBLIC_URL+"/front/user!systemMessageLookedAdd.do";
	//系统我的点赞
	public static final String UC_GETPRAISELISt=PUBLIC_URL+"/front/user!getPraiseList.do";
	//系统我的评论
	public static final String UC_GETREPLYLIST=PUBLIC_URL+"/front/user!getReplyList.do";
	//围观详情
	public static final String UC_QUERYVIEWPOINTDETAIL=PUBLIC_URL+"/front/movieNews!queryViewPointDetail.do";
	//围观点赞
	public static final String ZAN_OK=PUBLIC_URL+"/front/movieNews!viewPointfavor.do";
	//围观取消点赞
	public static final String ZAN_CANCLE=PUBLIC_URL+"/front/movieNews!viewPointCancelfavor.do";
	//删除已看电影
	public static final String UC_DELLOOKEDMOVIE=PUBLIC_URL+"/front/user!delLookedMovie.do";
	//删除报名
	public static final String delSignUps=PUBLIC_URL+"/front/movieNews!delSignUp.do";
	//换绑手机,发送邮箱key
	public static final String sendEmailChangeMobile=PUBLIC_URL+"/front/user!sendEmailChangeMobile.do";
	//反馈问题
	public static final String feedbackInfo=PUBLIC_URL+"/front/user!feedbackInfo.do";
	//获取用户信息
	public static final String GETUSERINFOBYID=PUBLIC_URL+"/front/user!getUserInfoById.do";
	//以看电影直接评分
	public static final String MOVIESCORE=PUBLIC_URL+"/front/cinemaScore!movieScore.do";
	//获取影院评论列表
	public static final String getCinemaScoreList=PUBLIC_URL+"/front/cinemaScore!getCinemaScoreList.do";


	//获取参加活动的列表
	public static final String getUserActivityList=PUBLIC_URL+"/front/movieNews!getUserActivityList.do";

	//查看推荐试看电影
	public static final String getUserTicketMovieList=PUBLIC_URL+"/front/user!getUserTicketMovieList.do";

	//查询热映电影
	public static final String GETCINEMAHOTLIST_URL=PUBLIC_URL+"/front/cinema!getCinemaHotList.do";

	//查询影院
	public static final String getShowMovieCinemaListByMovieId=PUBLIC_URL+"/front/cinema!getShowMovieCinemaListByMovieId.do";

	//我要喜欢
	public static final String COLLECTMOVIE=PUBLIC_URL+"/front/userCollect!collectMovie.do";

	//取消收藏影院
	public static final String CANELCOLLECTMOVIE=PUBLIC_URL+"/front/userCollect!cancelCollectCinema.do";

	//电影介绍
	public static final String GETMOVIEDETAIL=PUBLIC_URL+"/front/cinema!getMovieDetail.do";

	//电影评论点赞
	public static final String movieScorefavor=PUBLIC_URL+"/front/cinemaScore!movieScorefavor.do";

	//电影评论取消点赞
	public static final String movieScoreCancelfavor=PUBLIC_URL+"/front/cinemaScore!movieScoreCancelfavor.do";

	//查询某部影院的电影时间列表
	public static final String GETMOVIEINCINEMASHOWLIST=PUBLIC_URL+"/front/cinema!getMovieInCinemaShowList.do";

	//查询影院影厅
	public static final String GETHALLBYCIDANDMID=PUBLIC_URL+"/front/cinema!getHallByCidAndMid.do";

	//所有影片在某影院的排片
	public static final String GETCINEMASHOWALLMOVIELIST=PUBLIC_URL+"/front/cinema!getCinemaShowAllMovieList.do";

	//获取电影的评论
	public static final String GETMOVIESCORELIST=PUBLIC_URL+"/front/cinemaScore!getMovieScoreList.do";

	//我要收藏影院
	public static final String COLLECTCINEMA=PUBLIC_URL+"/front/userCollect!collectCinema.do";

	//取消喜欢电影
	public static final String CANCELCOLLECTMOVIE=PUBLIC_URL+"/front/userCollect!cancelCollectMovie.do";

	//锁定座位
	public static final String LOCKSEATS=PUBLIC_URL+"/front/cinema!lockSeats.do";

	//购票已完成
	public static final String PAYED=PUBLIC_URL+"/front/cinema!payed.do";

	//根据活动编号查询活动详情
	public static final String getBbsTopicDetail=PUBLIC_URL+"/front/bbsTopic!getBbsTopicDetail.do";

	//获取影院详情
	public static final String getCinemaInfoById=PUBLIC_URL+"/front/cinema!getCinemaInfoById.do";

	//查询收藏影院
	public static final String getCollectCinemaListByUserId=PUBLIC_URL+"/front/userCollect!getCollectCinema.do";

	//酒店签到活动
    public static final String HOTEL_ACTIVITY=PUBLIC_URL+"/front/movieNews!saveHotelActivitAttend.do";

	//红包结束时候发送状态
	public static final String setRelease=PUBLIC_URL+"/front/redPackage!setRelease.do";

	//查询红包列表
	public static final String GETPICTUREREDPAGEGLIST=PUBLIC_URL+"/front/redPackage!getPictureRedPagList.do";

	//用户获取红包
	public static final String REDPAGTOUSER=PUBLIC_URL+"/front/redPackage!redPagToUser.do";

	//获得开启影院的数据
	public static final String QUERYCINEMALISTBYCODE=PUBLIC_URL+"/front/cinema!queryCinemaListByCode.do";

	//查询轮播项
	public static final String QUERYGAROUSELITEM=PUBLIC_URL+"/front/cinema!queryCarouselItem.do";

	//更新电影上映提醒
	public static final String updateMovieShowRemind=PUBLIC_URL+"/front/cinema!updateMovieShowRemind.do";

	//红包图片
	public static final String redbagPic=PUBLIC_URL+"/front/redPackage!getRedSubject.do";


}
