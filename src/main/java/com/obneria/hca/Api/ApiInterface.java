/*
 * Declares the Retrofit service contract through which the app talks to its backend: each method
 * maps to one POST endpoint, given as a path relative to the base URL of the Retrofit instance
 * built from it, and returns an unexecuted Call whose body is decoded into a model, in most cases
 * wrapped in the ApiResp envelope. Most requests are form-encoded: the caller builds a string map
 * of fields and passes the session token in a "token" header. A few methods send multipart bodies
 * for image uploads, and a few send only the header. No request leaves the device until the caller
 * runs execute or enqueue on the returned Call, and each Call object can run only once, so a retry
 * needs clone(). Retrofit generates the implementation, and the interface holds no state of its
 * own.
 */
package com.obneria.hca.Api;

import com.google.gson.JsonObject;
import com.obneria.hca.Coach.model.Availability;
import com.obneria.hca.Coach.model.BookAvailablity.BookDataResponse;
import com.obneria.hca.Coach.model.CategoriesBeanResponse;
import com.obneria.hca.Coach.model.FollowersResponse;
import com.obneria.hca.Coach.model.IsFollowingBean;
import com.obneria.hca.Coach.model.PlanTypeResonse;
import com.obneria.hca.Coach.model.RatingDataCoach;
import com.obneria.hca.Coach.model.RibbonDetailResponse;
import com.obneria.hca.Coach.model.Specialization;
import com.obneria.hca.Coach.model.TrainerListResponse;
import com.obneria.hca.Coach.model.TrainerVideoListResponse;
import com.obneria.hca.Coach.model.profileResponse.TrainerProfileResponse;
import com.obneria.hca.Community.Beans.CommentBean;
import com.obneria.hca.Community.Beans.CommentDataBean;
import com.obneria.hca.Community.Beans.FileDataBean;
import com.obneria.hca.Community.Beans.FollowerDataBean;
import com.obneria.hca.Community.Beans.PostBean;
import com.obneria.hca.Community.Beans.PostDataBean;
import com.obneria.hca.Community.Beans.communityCategories.CommunityCategoriesResponse;
import com.obneria.hca.Community.Beans.communitySearch.CommunitySearchResponse;
import com.obneria.hca.Dashboard.Beans.DashboardData;
import com.obneria.hca.Dashboard.Beans.FoodLogReportResponse;
import com.obneria.hca.Dashboard.Beans.NotificationDataBean;
import com.obneria.hca.Dashboard.Beans.NotificationSettings;
import com.obneria.hca.Dashboard.Beans.SocialLoginBean;
import com.obneria.hca.Dashboard.Beans.UserBean;
import com.obneria.hca.Dashboard.Beans.VersionResponse;
import com.obneria.hca.DietPlan.Beans.DayDietTimeObj;
import com.obneria.hca.DietPlan.Beans.DietDataObj;
import com.obneria.hca.DietPlan.Beans.DietPlanBean;
import com.obneria.hca.DietPlan.Beans.DietPlanDataBean;
import com.obneria.hca.Food.Beans.FoodDataRecord;
import com.obneria.hca.Food.Beans.FoodDetailBeanRecord;
import com.obneria.hca.Food.Beans.FoodLogDataObj;
import com.obneria.hca.Food.Beans.FoodLogObj;
import com.obneria.hca.Food.Beans.FoodLogRecord;
import com.obneria.hca.Food.Beans.FoodLogResp;
import com.obneria.hca.Food.Beans.HastagSuggestionsBean;
import com.obneria.hca.Food.Beans.RecipeBean;
import com.obneria.hca.Food.Beans.RecipeDataRecord;
import com.obneria.hca.Food.Beans.RecipeDetailDataRecord;
import com.obneria.hca.Food.Beans.SearchDataBean;
import com.obneria.hca.Groceries.Beans.GroceryResp;
import com.obneria.hca.Models.AddlatlongResponse;
import com.obneria.hca.Models.AllergiesData;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.Models.LoginData;
import com.obneria.hca.Models.MedicalData;
import com.obneria.hca.Models.WaterLogRecord;
import com.obneria.hca.MyPoints.Beans.RewardSummeryResp;
import com.obneria.hca.MyPoints.Beans.RewardsResp;
import com.obneria.hca.Profile.Beans.DData;
import com.obneria.hca.Profile.Beans.WeightRecord;
import com.obneria.hca.Recipe.Beans.RatingData;
import com.obneria.hca.Search.Beans.MenuBean;
import com.obneria.hca.Search.Beans.ResRatingData;
import com.obneria.hca.Search.Beans.RestaurantBean;
import com.obneria.hca.SplashLoginSignup.response.ClientRequestResponse;
import com.obneria.hca.appointment.models.ChannelResponse;
import com.obneria.hca.appointment.models.TrainerDetail;
import com.obneria.hca.appointment.models.UpcomingAppointment;
import com.obneria.hca.bodyMeasurement.models.Data;
import com.obneria.hca.bodyMeasurement.models.SetDataPost;
import com.obneria.hca.chat.video.ontoone.model.AddDurationResponse;
import com.obneria.hca.coachinvitation.modelClasses.Record;
import com.obneria.hca.stripe.bean.CouponCodeResponse;
import com.obneria.hca.stripe.bean.OrderHistory;
import com.obneria.hca.stripe.bean.RedeemPointsResponse;
import com.obneria.hca.stripe.bean.clientKeyResponse.ClientKeyResponse;
import com.obneria.hca.stripe.bean.planListDetails.PlanListDetailsResponse;
import com.obneria.hca.stripe.bean.planSummary.PlanSummaryResponse;
import com.obneria.hca.subscription.models.SubscriptionUiResponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Retrofit reads each method's annotations, parameter types and generic return type when the
 * method is first used. A mismatch, such as a FieldMap on a method without FormUrlEncoded, makes
 * Retrofit throw instead of sending. Adding an endpoint therefore only needs a new annotated
 * method here.
 */
public interface ApiInterface {

    /**
     * Retrofit writes each map entry as a url-encoded form field. A null key or value in the map
     * makes Retrofit throw IllegalArgumentException before anything is sent, so callers must not
     * put nullable values in without checking. No token header is passed here.
     */
    @FormUrlEncoded
    @POST("users/login")
    Call<ApiResp<LoginData>> userLogin(@FieldMap Map<String, String> map);

    /**
     * This call has the same unauthenticated shape as userLogin: only form fields, no token
     * header, and a LoginData payload inside the ApiResp envelope.
     */
    @FormUrlEncoded
    @POST("users/sign_up")
    Call<ApiResp<LoginData>> userSignup(@FieldMap Map<String, String> map);

    /**
     * Retrofit leaves out a header whose value is null. A null token therefore sends this request
     * with no "token" header at all, and the call does not fail on the client side.
     */
    @FormUrlEncoded
    @POST("users/sign_up_profile")
    Call<ApiResp<LoginData>> signupProfile(@FieldMap Map<String, String> map, @Header("token") String token);

    /**
     * The payload is typed as org.json's JSONObject. Callers read it with that library's getters,
     * not with the Gson JsonObject API used by getEphemeralKeyFromApi and saveAppointment.
     */
    @FormUrlEncoded
    @POST("users/validate_forgot_password")
    Call<ApiResp<JSONObject>> forgotOtpPassword(@FieldMap Map<String, String> map);

    /**
     * This shares the JSONObject payload type of forgotOtpPassword but posts to a different path.
     * The two requests differ only by path and by the fields the caller supplies.
     */
    @FormUrlEncoded
    @POST("users/forgot_password")
    Call<ApiResp<JSONObject>> forgotPassword(@FieldMap Map<String, String> map);

    /**
     * The social sign-up reply is decoded into SocialLoginBean, not LoginData. Callers of this
     * method and of userLogin handle different response models.
     */
    @FormUrlEncoded
    @POST("users/social_sign_up")
    Call<ApiResp<SocialLoginBean>> socialLogin(@FieldMap Map<String, String> map);

    /**
     * The token comes first here, while some other methods take the map first. Retrofit binds by
     * annotation, not by position, so only Java call sites need the declared order. Because the
     * two parameter types differ, swapping them fails to compile.
     */
    @FormUrlEncoded
    @POST("users/update_profile")
    Call<ApiResp<LoginData>> updateProfile(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * The Part has no name attribute, so Retrofit requires a ready MultipartBody.Part that already
     * carries the form field name and file name. A null part is left out, and a multipart body
     * with no parts is rejected by OkHttp's builder.
     */
    @Multipart
    @POST("users/upload_profile_image")
    Call<ApiResp<LoginData>> updateUserPhoto(@Header("token") String token, @Part MultipartBody.Part file);

    /**
     * The method has no body parameters, so Retrofit sends a POST with an empty body. The token
     * header is the only data the request carries.
     */
    @POST("users/logout")
    Call<ApiResp<JSONObject>> logoutUser(@Header("token") String token);

    /**
     * The reply is decoded into UserBean, the same model getUserProfile returns. The caller can
     * use the response directly instead of fetching the profile again.
     */
    @FormUrlEncoded
    @POST("users/update_allergic_and_medical_conditions")
    Call<ApiResp<UserBean>> setMedicalCondition(@FieldMap Map<String, String> map, @Header("token") String token);

    /**
     * Same path and model as getMedicalConditions. Only the fields the caller puts in the map make
     * the two requests differ.
     */
    @FormUrlEncoded
    @POST("allergic_conditions/get_list")
    Call<ApiResp<AllergiesData>> getAllergies(@FieldMap Map<String, String> map, @Header("token") String token);

    /**
     * This reuses the allergic_conditions/get_list path and AllergiesData model of getAllergies,
     * so any difference between the two lists comes from the request fields.
     */
    @FormUrlEncoded
    @POST("allergic_conditions/get_list")
    Call<ApiResp<AllergiesData>> getMedicalConditions(@FieldMap Map<String, String> map, @Header("token") String token);

    /**
     * The community search reply is decoded into CommunitySearchResponse, a different model from
     * the PostDataBean that the other post-listing calls return.
     */
    @FormUrlEncoded
    @POST("posts/get_redefine_all_records")
    Call<ApiResp<CommunitySearchResponse>> getCommunitySearchList(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("posts/get_search_categories")
    Call<ApiResp<CommunityCategoriesResponse>> getCommunityCategoriesList(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * The reply is decoded into UserBean. getUserDetail, next, returns TrainerDetail from a
     * different users path.
     */
    @FormUrlEncoded
    @POST("users/get_user_data")
    Call<ApiResp<UserBean>> getUserProfile(@FieldMap Map<String, String> map, @Header("token") String token);

    @FormUrlEncoded
    @POST("users/get_user_info")
    Call<ApiResp<TrainerDetail>> getUserDetail(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * The token header comes before the map here. The dashboard payload is decoded into
     * DashboardData.
     */
    @FormUrlEncoded
    @POST("dashboard/get_user_data")
    Call<ApiResp<DashboardData>> getDashboardInfo(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * The reply is an untyped JSONObject. Callers can only check the envelope or read fields by
     * name.
     */
    @FormUrlEncoded
    @POST("users/update_burn_calories")
    Call<ApiResp<JSONObject>> setBurnCals(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("users/update_token")
    Call<ApiResp<JSONObject>> submitFcmToken(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * Autocomplete results are decoded into SearchDataBean. getRecipeSuggestions returns the same
     * model, so one suggestion handler can serve both.
     */
    @FormUrlEncoded
    @POST("food_items/auto_complete")
    Call<ApiResp<SearchDataBean>> getFoodSuggestions(@FieldMap Map<String, String> map, @Header("token") String token);

    @FormUrlEncoded
    @POST("food_items/get_details")
    Call<ApiResp<FoodDetailBeanRecord>> getFoodDetails(@FieldMap Map<String, String> map, @Header("token") String token);

    /**
     * The records come back as a List inside the envelope. An empty list, not null, depends on how
     * the server encodes no records; the model does not enforce it.
     */
    @FormUrlEncoded
    @POST("food_log/get_records")
    Call<ApiResp<List<FoodLogRecord>>> getFoodLog(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * This path is separate from getFoodLog but decodes into FoodDataRecord, the model
     * getSearchedFoods and searchUpcProduct also use.
     */
    @FormUrlEncoded
    @POST("food_log/latest_food_items")
    Call<ApiResp<FoodDataRecord>> getFoodsHistory(@FieldMap Map<String, String> map, @Header("token") String token);

    /**
     * Same path as deleteFoodLog, and both return an untyped JSONObject. They are interchangeable
     * apart from the fields the caller sends.
     */
    @FormUrlEncoded
    @POST("food_log/delete_food_log")
    Call<ApiResp<JSONObject>> removeFoodLogItem(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("food_log/delete_food_log")
    Call<ApiResp<JSONObject>> deleteFoodLog(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * Search results decode into FoodDataRecord, shared with getFoodsHistory and the UPC search
     * below.
     */
    @FormUrlEncoded
    @POST("food_items/get_list")
    Call<ApiResp<FoodDataRecord>> getSearchedFoods(@FieldMap Map<String, String> map, @Header("token") String token);

    /**
     * The substitutes come back as a list of FoodLogDataObj, the same element type
     * getFoodLogSubstitutesList reads from a different path.
     */
    @FormUrlEncoded
    @POST("food_substitute/get_list")
    Call<ApiResp<List<FoodLogDataObj>>> getFoodSubstitutesList(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * This posts to food_log/get_records, like getFoodLog, but decodes each element as
     * FoodLogDataObj instead of FoodLogRecord. The method chosen decides which model the same JSON
     * fills.
     */
    @FormUrlEncoded
    @POST("food_log/get_records")
    Call<ApiResp<List<FoodLogDataObj>>> getFoodLogSubstitutesList(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("recipes/auto_complete")
    Call<ApiResp<SearchDataBean>> getRecipeSuggestions(@FieldMap Map<String, String> map, @Header("token") String token);

    /**
     * The recipe list decodes into RecipeDataRecord. getMyRecipeList uses the same model from
     * recipes/my_recipes.
     */
    @FormUrlEncoded
    @POST("recipes/get_list")
    Call<ApiResp<RecipeDataRecord>> getRecipeList(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * Same path as getRecipe, which decodes the reply into RecipeBean instead. Callers choose the
     * model by choosing the method.
     */
    @FormUrlEncoded
    @POST("recipes/get_details")
    Call<ApiResp<RecipeDetailDataRecord>> getRecipeDetails(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * Recipe ratings decode into RatingData, while getCoachRating uses RatingDataCoach for trainer
     * reviews. The two paths and models are separate.
     */
    @FormUrlEncoded
    @POST("recipe_ratings/get_list")
    Call<ApiResp<RatingData>> getRating(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("trainer_reviews/get_list")
    Call<ApiResp<RatingDataCoach>> getCoachRating(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * This adds a recipe rating and returns only an untyped JSONObject. Callers that need the new
     * rating listed must call getRating again.
     */
    @FormUrlEncoded
    @POST("recipe_ratings/add")
    Call<ApiResp<JSONObject>> addRating(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * This is the trainer-review version of addRating, posting to trainer_reviews/add with the
     * same untyped reply.
     */
    @FormUrlEncoded
    @POST("trainer_reviews/add")
    Call<ApiResp<JSONObject>> addRatingCoach(@Header("token") String token, @FieldMap Map<String, String> map);

    //upc api
    @FormUrlEncoded
    @POST("food_items/get_search_upc")
    Call<ApiResp<FoodDataRecord>> searchUpcProduct(@FieldMap Map<String, String> map, @Header("token") String token);

    /**
     * Unlike most write calls, the created entry is decoded into a typed FoodLogResp, so the
     * caller can read the server's result without re-fetching the log.
     */
    @FormUrlEncoded
    @POST("food_log/create_food_log")
    Call<ApiResp<FoodLogResp>> addFoodLog(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * Same path as addRecipeSuggestion. This method decodes the reply as an untyped JSONObject,
     * while the other decodes it into FoodLogObj.
     */
    @FormUrlEncoded
    @POST("food_substitute/save_substitute")
    Call<ApiResp<JSONObject>> addFoodSuggestion(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * This posts to food_substitute/save_substitute like addFoodSuggestion, but reads the reply as
     * FoodLogObj.
     */
    @FormUrlEncoded
    @POST("food_substitute/save_substitute")
    Call<ApiResp<FoodLogObj>> addRecipeSuggestion(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * Delete and like both return FoodLogObj. Callers can update one shown item from the reply.
     */
    @FormUrlEncoded
    @POST("food_substitute/delete_food_substitute")
    Call<ApiResp<FoodLogObj>> deleteFoodSuggestion(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("food_substitute/like_food_substitute")
    Call<ApiResp<FoodLogObj>> likeFoodSuggestion(@Header("token") String token, @FieldMap Map<String, String> map);


    /**
     * This shares recipes/get_details with getRecipeDetails, but decodes into RecipeBean.
     */
    @FormUrlEncoded
    @POST("recipes/get_details")
    Call<ApiResp<RecipeBean>> getRecipe(@Header("token") String token, @FieldMap Map<String, String> map);

    //Get Appointment List
    @FormUrlEncoded
    @POST("trainer_appointments/fetch_appointments_list")
    Call<ApiResp<List<UpcomingAppointment>>> getUpcomingAppointnments(@Header("token") String token, @FieldMap Map<String, String> map);


    /**
     * Availability comes back as a list of Availability. getBookAvailabilityList, below, posts to
     * a different path and returns a single BookDataResponse.
     */
    @FormUrlEncoded
    @POST("trainer_appointments/get_date_time")
    Call<ApiResp<List<Availability>>> getAvailabilityList(@Header("token") String token, @FieldMap Map<String, String> map);

    //Reschedule Appointment

    @FormUrlEncoded
    @POST("trainer_appointments/reschedule_appointment")
    Call<ApiResp<JSONObject>> rescheduleAppointment(@Header("token") String token, @FieldMap Map<String, String> map);


    /**
     * The booking-side slots are decoded into BookDataResponse, a different shape from the list
     * returned by getAvailabilityList.
     */
    @FormUrlEncoded
    @POST("trainer_appointments/get_user_date_time")
    Call<ApiResp<BookDataResponse>> getBookAvailabilityList(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * Posts to user_diet_plans/set_diet_by_shared and returns an untyped JSONObject. The fields
     * that pick the plan come from the caller's map.
     */
    @FormUrlEncoded
    @POST("user_diet_plans/set_diet_by_shared")
    Call<ApiResp<JSONObject>> activateDietPlan(@Header("token") String token, @FieldMap Map<String, String> map);

    //Cancel Appointment
    @FormUrlEncoded
    @POST(" trainer_appointments/cancel_appointment")
    Call<ApiResp<JSONObject>> cancelAppointment(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * getUserPostRecords and getPostAllRecords both decode into PostDataBean and differ by path.
     * One list handler can show either.
     */
    @FormUrlEncoded
    @POST("posts/get_records")
    Call<ApiResp<PostDataBean>> getUserPostRecords(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("posts/get_all_records")
    Call<ApiResp<PostDataBean>> getPostAllRecords(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * A single post decodes into PostBean. Its comments come separately from getPostComments as a
     * CommentDataBean.
     */
    @FormUrlEncoded
    @POST("posts/post_details")
    Call<ApiResp<PostBean>> getPostDetails(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("post_comments/get_records")
    Call<ApiResp<CommentDataBean>> getPostComments(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * likePost and unlikePost post to separate paths with untyped replies, so callers track the
     * liked state themselves.
     */
    @FormUrlEncoded
    @POST("post_likes/like_post")
    Call<ApiResp<JSONObject>> likePost(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("post_likes/un_like_post")
    Call<ApiResp<JSONObject>> unlikePost(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("post_report/report_post")
    Call<ApiResp<JSONObject>> reportPost(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * unfollowUser and followUser mirror likePost and unlikePost: separate paths and an untyped
     * JSONObject reply.
     */
    @FormUrlEncoded
    @POST("user_followers/unfollow_user")
    Call<ApiResp<JSONObject>> unfollowUser(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user_followers/follow_user")
    Call<ApiResp<JSONObject>> followUser(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * Posts to posts/remove and returns an untyped JSONObject. The post to delete is identified
     * only by the caller's fields.
     */
    @FormUrlEncoded
    @POST("posts/remove")
    Call<ApiResp<JSONObject>> hitDeleteApi(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * No form fields are sent. The server decides whose follows to return from the token header
     * alone, and the reply decodes into FollowerDataBean.
     */
    @POST("user_followers/get_all_follows")
    Call<ApiResp<FollowerDataBean>> getFollowers(@Header("token") String token);

    /**
     * With PartMap, each map entry becomes its own multipart part named by its key, converted by
     * the Retrofit instance's converter. Retrofit rejects a null value in the map. The unnamed
     * file part follows the map parts.
     */
    @Multipart
    @POST("recipes/create_recipe")
    Call<ApiResp<JSONObject>> addNewRecipe(@Header("token") String token, @PartMap Map<String, String> map, @Part MultipartBody.Part file);

    /**
     * This carries two separately built file parts next to the PartMap fields. Either file part
     * may be null and is then left out of the body.
     */
    @Multipart
    @POST("food_suggestions/save_data")
    Call<ApiResp<JSONObject>> addFoodByImages(@Header("token") String token, @PartMap Map<String, String> map, @Part MultipartBody.Part file, @Part MultipartBody.Part file1);

    /**
     * The payload is typed as String, so the booking reply must be a JSON string, not an object,
     * for decoding to succeed.
     */
    @FormUrlEncoded
    @POST("trainer_appointments/create_appointment")
    Call<ApiResp<String>> bookAppointment(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * Same multipart layout as addNewRecipe, posted to recipes/update_recipe.
     */
    @Multipart
    @POST("recipes/update_recipe")
    Call<ApiResp<JSONObject>> updateRecipe(@Header("token") String token, @PartMap Map<String, String> map, @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("recipes/remove_recipe")
    Call<ApiResp<JSONObject>> removeRecipeItem(@Header("token") String token, @FieldMap Map<String, String> map);


    /**
     * The reply is a list of CommentBean, not an untyped object. The caller gets comment data back
     * from the add call.
     */
    @FormUrlEncoded
    @POST("food_log_comments/add")
    Call<ApiResp<List<CommentBean>>> addFoodLogComment(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("post_comments/add")
    Call<ApiResp<JSONObject>> addPostComment(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("posts/add")
    Call<ApiResp<JSONObject>> createPost(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * Unlike addNewRecipe, the upload reply decodes into a typed FileDataBean.
     */
    @Multipart
    @POST("images/upload")
    Call<ApiResp<FileDataBean>> addNewMedia(@Header("token") String token, @PartMap Map<String, String> map, @Part MultipartBody.Part file);


    //Setting
    @FormUrlEncoded
    @POST("notification_settings/get_list")
    Call<ApiResp<NotificationSettings>> getNotificationSettings(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * getNotificationSettings and setNotificationSettings both return NotificationSettings. The
     * update reply has the same shape as a fresh fetch.
     */
    @FormUrlEncoded
    @POST("notification_settings/update_setting")
    Call<ApiResp<NotificationSettings>> setNotificationSettings(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("notifications/remove_notification")
    Call<ApiResp<JSONObject>> removeNotification(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * The map is the first parameter here. The day's plan comes back as a list of DayDietTimeObj.
     */
    @FormUrlEncoded
    @POST("user_diet_plans/get_record_for_date")
    Call<ApiResp<List<DayDietTimeObj>>> getDayDietPlan(@FieldMap Map<String, String> map, @Header("token") String token);

    @FormUrlEncoded
    @POST("trainer_videos/get_list")
    Call<ApiResp<TrainerVideoListResponse>> getTrainerVideoList(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * This adds to a trainer video's count and returns only an untyped JSONObject.
     */
    @FormUrlEncoded
    @POST("trainer_videos/add_counts")
    Call<ApiResp<JSONObject>> addVideoCount(@FieldMap Map<String, String> map, @Header("token") String token);


    /**
     * The Data type here is the one imported from the bodyMeasurement models. getPosts spells out
     * its other Data type with the full package name to avoid the clash.
     */
    @FormUrlEncoded
    @POST("body_measures/get_list_placeholders")
    Call<ApiResp<Data>> getIcons(@FieldMap Map<String, String> map, @Header("token") String token);

    /**
     * The reply is decoded straight into SetDataPost, with no ApiResp wrapper. Callers read its
     * fields directly instead of unwrapping an envelope.
     */
    @FormUrlEncoded
    @POST("body_measures/set_body_measures")
    Call<SetDataPost> setBodyMeasurement(@FieldMap Map<String, String> map, @Header("token") String token);

    @FormUrlEncoded
    @POST("user_diet_plans/get_records")
    Call<ApiResp<DietDataObj>> getDietPlan(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * Three list calls read diet plans from different paths into different models: DietDataObj
     * here, DietPlanDataBean, and DData from diet_plans/get_list.
     */
    @FormUrlEncoded
    @POST("user_diet_plans/get_diet_plans_list")
    Call<ApiResp<DietPlanDataBean>> getDietPlans(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user_diet_plans/add")
    Call<ApiResp<JSONObject>> addFoodDietPlan(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("trainer_videos/get_categories")
    Call<ApiResp<CategoriesBeanResponse>> getTrainerVideosCategories(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("restaurant_menu/save_menu_request")
    Call<ApiResp<JSONObject>> requestMenu(@FieldMap Map<String, String> map, @Header("token") String token);

    @FormUrlEncoded
    @POST("restaurants/get_menu_restaurant")
    Call<ApiResp<List<MenuBean>>> getMenu(@FieldMap Map<String, String> map, @Header("token") String token);

    @FormUrlEncoded
    @POST("restaurant_menu/get_menu_details")
    Call<ApiResp<MenuBean>> getMenuDetail(@FieldMap Map<String, String> map, @Header("token") String token);

    @FormUrlEncoded
    @POST("user_diet_plans/copy_diet_plan")
    Call<ApiResp<JSONObject>> copyDietPlan(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("recipes/my_recipes")
    Call<ApiResp<RecipeDataRecord>> getMyRecipeList(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * getGroceryList and addGroceryBucket both decode into GroceryResp. The reply to adding can
     * stand in for a reload of the list.
     */
    @FormUrlEncoded
    @POST("groceries/get_list")
    Call<ApiResp<GroceryResp>> getGroceryList(@FieldMap Map<String, String> map, @Header("token") String token);

    @FormUrlEncoded
    @POST("groceries/grocery_bucket")
    Call<ApiResp<GroceryResp>> addGroceryBucket(@FieldMap Map<String, String> map, @Header("token") String token);

    @FormUrlEncoded
    @POST("diet_plans/get_list")
    Call<ApiResp<DData>> getDietPlanList(@FieldMap Map<String, String> map, @Header("token") String token);

    /**
     * Removing one item and removing all records use separate paths. Both return untyped replies,
     * so the caller must reload to see the result.
     */
    @FormUrlEncoded
    @POST("user_diet_plans/remove")
    Call<ApiResp<JSONObject>> removeDietItem(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user_diet_plans/remove_all_records")
    Call<ApiResp<JSONObject>> removeAllDietItem(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("dashboard/get_list")
    Call<ApiResp<MedicalData>> getMedicalList(@FieldMap Map<String, String> map, @Header("token") String token);

    //health Report  user_health_report/health_report

    @FormUrlEncoded
    @POST("user_health_report/health_report")
    Call<ApiResp<FoodLogReportResponse>> getFoodLogReport(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * No form fields are sent. The weight history is chosen by the token header alone and decodes
     * into WeightRecord.
     */
    @POST("user_weights/get_list")
    Call<ApiResp<WeightRecord>> getWeightStats(@Header("token") String token);

    @FormUrlEncoded
    @POST("users/update_food_preference")
    Call<ApiResp<JSONObject>> updateFoodPref(@FieldMap Map<String, String> map, @Header("token") String token);

    @FormUrlEncoded
    @POST("water_logs/add_water_log")
    Call<ApiResp<JSONObject>> addWaterLog(@FieldMap Map<String, String> map, @Header("token") String token);

    /**
     * Posts to water_logs/get_history and decodes the reply into WaterLogRecord. addWaterLog, just
     * above, returns an untyped reply.
     */
    @FormUrlEncoded
    @POST("water_logs/get_history")
    Call<ApiResp<WaterLogRecord>> getWaterAnalysis(@FieldMap Map<String, String> map, @Header("token") String token);

    /**
     * The three restaurant searches on different paths all decode into a List of RestaurantBean,
     * so one result handler fits any of them.
     */
    @FormUrlEncoded
    @POST("restaurants/get_list_restaurant")
    Call<ApiResp<List<RestaurantBean>>> getRestaurantSearch(@FieldMap Map<String, String> map, @Header("token") String token);

    @FormUrlEncoded
    @POST("restaurants/get_list_from_nutritionix")
    Call<ApiResp<List<RestaurantBean>>> getRestaurantSearch1(@FieldMap Map<String, String> map, @Header("token") String token);

    @FormUrlEncoded
    @POST("google_fence/get_restaurant_fence")
    Call<ApiResp<List<RestaurantBean>>> getRestaurantGeoSearch(@FieldMap Map<String, String> map, @Header("token") String token);

    @FormUrlEncoded
    @POST("restaurants/get_restaurant_data")
    Call<ApiResp<ResRatingData>> getRestaurantREviews(@FieldMap Map<String, String> map, @Header("token") String token);

    /**
     * No form fields are sent. The notification list is chosen by the token header alone.
     */
    @POST("notifications/get_list")
    Call<ApiResp<NotificationDataBean>> getNotificationListing(@Header("token") String token);

    /**
     * Same path as addFavouriteFood. The two methods are interchangeable apart from the fields the
     * caller supplies.
     */
    @FormUrlEncoded
    @POST("favourite_food_items/add_favourite")
    Call<ApiResp<JSONObject>> addFoodToFavourite(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * Same path as removeFavouriteFood, with the same untyped reply.
     */
    @FormUrlEncoded
    @POST("favourite_food_items/remove_favourite")
    Call<ApiResp<JSONObject>> removeFoodFromFavourite(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("favourite_food_items/remove_favourite")
    Call<ApiResp<JSONObject>> removeFavouriteFood(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("food_items/get_favourite_list")
    Call<ApiResp<List<FoodLogRecord>>> getFavouriteFood(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("favourite_food_items/add_favourite")
    Call<ApiResp<JSONObject>> addFavouriteFood(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * Both hashtag calls return a list of HastagSuggestionsBean. Creating a tag hands back
     * suggestion data of the same shape as a lookup.
     */
    @FormUrlEncoded
    @POST("hashtags/get")
    Call<ApiResp<List<HastagSuggestionsBean>>> getHashTagSuggestion(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("hashtags/create")
    Call<ApiResp<List<HastagSuggestionsBean>>> addNewHashTag(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * No form fields are sent. The version reply decodes into VersionResponse with only the token
     * header sent.
     */
    @POST("dashboard/get_version")
    Call<ApiResp<VersionResponse>> getAppVersion(@Header("token") String token);

    @FormUrlEncoded
    @POST("post_comments/remove")
    Call<ApiResp<JSONObject>> removePostComments(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("contacts/send_contact")
    Call<ApiResp<JSONObject>> submitContactus(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * The call duration reply decodes into AddDurationResponse, not an untyped object.
     */
    @FormUrlEncoded
    @POST("trainer_appointments/add_duration")
    Call<ApiResp<AddDurationResponse>> addCallDuration(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("trainer_plans/get_plan_type")
    Call<ApiResp<PlanTypeResonse>> getPlanType(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("trainer_plans/get_trainers_plan_list_with_details")
    Call<ApiResp<PlanListDetailsResponse>> getPlanListDetails(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("trainers/trainer_list")
    Call<ApiResp<TrainerListResponse>> getTrainerList(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("trainer_diet_plans/save_diet_plan")
    Call<ApiResp<DietPlanBean>> createUserDietPlan(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("trainers/get_specializations")
    Call<ApiResp<List<Specialization>>> getSpecialization(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("trainer_plans/summary")
    Call<ApiResp<PlanSummaryResponse>> getPlanSummary(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * Posts to trainer_appointments/create_channel and decodes the reply into ChannelResponse.
     */
    @FormUrlEncoded
    @POST("trainer_appointments/create_channel")
    Call<ApiResp<ChannelResponse>> getCallDetails(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * This payload is Gson's JsonObject, not org.json's JSONObject. Callers read it with Gson
     * accessors such as get and getAsString.
     */
    @FormUrlEncoded
    @POST("users/get_stripe_client")
    Call<ApiResp<JsonObject>> getEphemeralKeyFromApi(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * The client secret reply is decoded into a typed ClientKeyResponse, unlike the Gson
     * JsonObject returned by getEphemeralKeyFromApi.
     */
    @FormUrlEncoded
    @POST("users/get_client_secret")
    Call<ApiResp<ClientKeyResponse>> getClientSecretKeyFromApi(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * Posts to user_plans/save_plan and reads the reply as a Gson JsonObject, like
     * getEphemeralKeyFromApi.
     */
    @FormUrlEncoded
    @POST("user_plans/save_plan")
    Call<ApiResp<JsonObject>> saveAppointment(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("trainer_appointments/call_rating")
    Call<ApiResp<JSONObject>> addCallRating(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("trainers/get_following_list")
    Call<ApiResp<FollowersResponse>> getFollowingList(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("trainers/get_followers_list")
    Call<ApiResp<FollowersResponse>> getFollowersList(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("trainers/get_trainer_profile")
    Call<ApiResp<TrainerProfileResponse>> getTrainerProfile(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("trainers/is_following")
    Call<ApiResp<IsFollowingBean>> getIsUserFollowing(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * The fields are declared one by one instead of as a map. Retrofit sends the long date as its
     * decimal text, and leaves out any null String field instead of sending it empty. The reply is
     * AddlatlongResponse with no ApiResp wrapper.
     */
    @FormUrlEncoded
    @POST("user_locations/add_location")
    Call<AddlatlongResponse> addLocation(@Header("token") String token, @Field("date") long date,
                                         @Field("latitude") String latitude, @Field("longitude") String longitude,
                                         @Field("accuracy") String accuracy);

    @FormUrlEncoded
    @POST("trainers/ribbon_details")
    Call<ApiResp<RibbonDetailResponse>> getRibbonDescription(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user_subscription/subscription_plans_ui")
    Call<ApiResp<SubscriptionUiResponse>> getSubscriptionPlans(@Header("token") String token, @FieldMap Map<String, String> map);


    /**
     * Same path as redeemPoints. This method decodes into CouponCodeResponse, the other into
     * RedeemPointsResponse.
     */
    @FormUrlEncoded
    @POST("utilities/check_coupons")
    Call<ApiResp<CouponCodeResponse>> checkCoupons(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("utilities/remove_coupon")
    Call<ApiResp<JSONObject>> removeCoupons(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("utilities/remove_points")
    Call<ApiResp<JSONObject>> removePoints(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user_points/get_total_points")
    Call<ApiResp<RewardsResp>> getUserPoints(@FieldMap Map<String, String> map, @Header("token") String token);

    /**
     * This shares utilities/check_coupons with checkCoupons. Which model the reply fills depends
     * on the method called.
     */
    @FormUrlEncoded
    @POST("utilities/check_coupons")
    Call<ApiResp<RedeemPointsResponse>> redeemPoints(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user_points/get_points_summary")
    Call<ApiResp<RewardSummeryResp>> getPointsSummery(@FieldMap Map<String, String> map, @Header("token") String token);

    /**
     * No form fields are sent. The order history list is chosen by the token header alone.
     */
    @POST("user_plans/get_history")
    Call<ApiResp<List<OrderHistory>>> getOrderHistory(@Header("token") String token);

    @FormUrlEncoded
    @POST("client_request/send_client_request")
    Call<ApiResp<ClientRequestResponse>> sendClientRequest(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * The fully qualified Data type keeps this model apart from the imported bodyMeasurement Data
     * used by getIcons.
     */
    @FormUrlEncoded
    @POST("client_request/get_request_list")
    Call<ApiResp<com.obneria.hca.coachinvitation.modelClasses.Data>> getPosts(@FieldMap Map<String, String> map, @Header("token") String token);

    /**
     * The accept or reject reply decodes into a single Record from the coachinvitation models.
     */
    @FormUrlEncoded
    @POST("client_request/change_status_client")
    Call<ApiResp<Record>> acceptRejectTrainerReq(@Header("token") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("client_request/set_permissions")
    Call<ApiResp<JSONObject>> setPermission(@Header("token") String token, @FieldMap Map<String, String> map);

    /**
     * The four sign-up step calls each post the caller's map with the token header to their own
     * path and return LoginData.
     */
    @FormUrlEncoded
    @POST("users/sign_up_step_1")
    Call<ApiResp<LoginData>> userSignup1(@FieldMap Map<String, String> map, @Header("token") String token);

    @FormUrlEncoded
    @POST("users/sign_up_step_2")
    Call<ApiResp<LoginData>> userSignup2(@FieldMap Map<String, String> map, @Header("token") String token);

    @FormUrlEncoded
    @POST("users/sign_up_step_3")
    Call<ApiResp<LoginData>> userSignup3(@FieldMap Map<String, String> map, @Header("token") String token);

    @FormUrlEncoded
    @POST("users/sign_up_step_4")
    Call<ApiResp<LoginData>> userSignup4(@FieldMap Map<String, String> map, @Header("token") String token);
}
