/*
 * Declares the REST endpoints the app calls, as a Retrofit interface that
 * RetrofitClient.getRetrofitInstance or createService turns into a working client. Each method
 * returns a Call that does nothing until the caller runs execute or enqueue, as LeadsApiService
 * does with saveCalculatorLead. Relative paths resolve against the base URL set in RetrofitClient.
 * User and project ids mostly travel as request headers rather than in the path or body. Multipart
 * methods send each field as its own form part, and the @Url methods take a full address on each
 * call.
 */
package com.norneza.colourmyspace.ApiController;

import com.norneza.colourmyspace.ApiModels.ColourTrailsExploreImagesResponse;
import com.norneza.colourmyspace.ApiModels.ColourTrailsSearchResponse;
import com.norneza.colourmyspace.ApiModels.DynamicContentResponse;
import com.norneza.colourmyspace.ApiModels.GetAllCalculationResponse;
import com.norneza.colourmyspace.ApiModels.GetAllColorPickerProjectsResponse;
import com.norneza.colourmyspace.ApiModels.GetAllFavouriteResponse;
import com.norneza.colourmyspace.ApiModels.GetAllSocialFeedsResponse;
import com.norneza.colourmyspace.ApiModels.GetAllVisualiserProjectsResponse;
import com.norneza.colourmyspace.ApiModels.ImageFromEDResponse;
import com.norneza.colourmyspace.ApiModels.SaveCalculationResponse;
import com.norneza.colourmyspace.ApiModels.SaveColorPickerProjectRequest;
import com.norneza.colourmyspace.ApiModels.SaveColorPickerProjectResponse;
import com.norneza.colourmyspace.ApiModels.SaveFavouriteResponse;
import com.norneza.colourmyspace.ApiModels.SaveLeadRequest;
import com.norneza.colourmyspace.ApiModels.SendImageForEDRequest;
import com.norneza.colourmyspace.ApiModels.SigninRequest;
import com.norneza.colourmyspace.ApiModels.SigninResponse;
import com.norneza.colourmyspace.ApiModels.SignupResponse;
import com.norneza.colourmyspace.ApiModels.StatusMessageResponse;
import com.norneza.colourmyspace.ApiModels.UpdatePasswordRequest;
import com.norneza.colourmyspace.ApiModels.UploadTrailsImageResponse;
import com.norneza.colourmyspace.ApiModels.WallArtIdeasResponse;
import com.norneza.colourmyspace.Models.ArticlesModel;
import com.norneza.colourmyspace.Models.Calculation;
import com.norneza.colourmyspace.Models.DB_CitiesModel;
import com.norneza.colourmyspace.Models.DB_ProductsModel;
import com.norneza.colourmyspace.Models.Favourites;
import com.norneza.colourmyspace.Models.NornezaDiyModel;
import com.norneza.colourmyspace.Models.NornezaTestimonailsModel;
import com.norneza.colourmyspace.Models.NornezaTrendsModel;
import com.norneza.colourmyspace.Models.NornezaVideosModel;
import com.norneza.colourmyspace.Models.User;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Methods are grouped by feature: account, palettes, calculator, favourites, dynamic content,
 * stores and media, colour trails gallery, visualiser projects and edge detection.
 */
public interface ApiService {

    /**
     * Gson turns the User into the JSON request body, and the converter factory added in
     * RetrofitClient decodes the reply into SignupResponse.
     */
    @POST("user/signup")
    Call<SignupResponse> registerUser(@Body User user);

    @POST("user/login")
    Call<SigninResponse> loginUser(@Body SigninRequest user);

    /**
     * A GET has no body, so the mail address goes in the user_mail_id header.
     */
    @GET("user/profile/password/resetmail")
    Call<StatusMessageResponse> sendResetPasswordLink(@Header("user_mail_id") String user_mail_id);

    /**
     * The user id names the account in a header, while the new password data goes in the JSON
     * body.
     */
    @POST("user/profile/password/update")
    Call<StatusMessageResponse> updatePassword(@Header("user_id") Integer user_id, @Body UpdatePasswordRequest updatePasswordRequest);

    @POST("user/profile/update")
    Call<StatusMessageResponse> updateProfile(@Header("user_id") Integer user_id, @Body User user);

    /**
     * The caller builds the file part, including its form name and media type. Here user_id is
     * taken as a String, unlike the Integer ids elsewhere.
     */
    @Multipart
    @POST("user/profile/image/update")
    Call<StatusMessageResponse> updateProfilePicture(@Header("user_id") String user_id, @Part MultipartBody.Part file);

    @GET("palette/find")
    Call<GetAllColorPickerProjectsResponse> getAllColorPickerProjects(@Header("user_id") Integer user_id);

    @POST("palette/save")
    Call<SaveColorPickerProjectResponse> saveColorPickerProject(@Header("user_id") Integer user_id, @Body SaveColorPickerProjectRequest saveColorPickerProjectRequest);

    /**
     * These DELETE requests carry no body, so both the owner and the project to remove are sent as
     * headers.
     */
    @DELETE("palette/delete")
    Call<GetAllColorPickerProjectsResponse> deletePaletteProject(@Header("user_id") Integer user_id, @Header("project_id") Integer project_id);

    @GET("calculator/find")
    Call<GetAllCalculationResponse> getAllCalculations(@Header("user_id") Integer user_id);

    @POST("calculator/save")
    Call<SaveCalculationResponse> saveCalculation(@Header("user_id") Integer user_id, @Body Calculation calculation);

    @DELETE("calculator/delete")
    Call<StatusMessageResponse> deleteCalculation(@Header("user_id") Integer user_id, @Header("project_id") Integer project_id);

    @GET("palette/favorite/find")
    Call<GetAllFavouriteResponse> getAllFavourites(@Header("user_id") Integer user_id);

    /**
     * Saving and deleting a favourite share the palette/favorite path and differ only by HTTP
     * method.
     */
    @POST("palette/favorite")
    Call<SaveFavouriteResponse> saveFavourite(@Header("user_id") Integer user_id, @Body Favourites favourites);
    /**
     * A favourite is identified by its texture id together with its shade code, both sent as
     * headers.
     */
    @DELETE("palette/favorite")
    Call<StatusMessageResponse> deleteFavourite(@Header("user_id") Integer user_id, @Header("texture_id") Integer texture_id, @Header("shade_code") String shade_code);

    // Dynamic DB
    @GET("api/v3/gettheproductdata")
    Call<List<DB_ProductsModel>> getProducts(@Query("lang") String lang);
    /**
     * Each dynamic content call takes a lang query parameter, and Gson decodes the reply straight
     * into a list of models.
     */
    @GET("api/v3/gettheblogsdata")
    Call<List<ArticlesModel>> getArticles(@Query("lang") String lang);
    @GET("api/v3/diy")
    Call<List<NornezaDiyModel>> getDiys(@Query("lang") String lang);
    /**
     * Unlike its neighbours, this path starts with masterpainter instead of api, so it resolves to
     * a different branch under the base URL.
     */
    @GET("masterpainter/api/v3/testimonial")
    Call<List<NornezaTestimonailsModel>> getTestimonials(@Query("lang") String lang);
    @GET("api/v3/videos")
    Call<List<NornezaVideosModel>> getVideos(@Query("lang") String lang);
    @GET("api/v3/trends")
    Call<List<NornezaTrendsModel>> getTrends(@Query("lang") String lang);
    // Dynamic DB

    @GET("api/v3/storedata")
    Call<ResponseBody> getAllStores(@Query("location") String pincode, @Query("latlng") String latlng);
    @GET("api/v3/getallthecities")
    Call<List<DB_CitiesModel>> getCities(@Query("lang") String lang);
    @GET
    Call<ResponseBody> getTextures(@Url String url);
    @GET
    Call<ResponseBody> getColours(@Url String url);
    /**
     * The device-type value here is a query parameter the caller supplies; the interceptor in
     * RetrofitClient sets a header of the same name, not this query.
     */
    @GET("api/v3/youtubelinks")
    Call<ResponseBody> getTutorialVideos(@Query("device-type") String deviceType);
    @GET("api/wallart")
    Call<WallArtIdeasResponse> getWallArtIdeas(@Query("lang") String lang);
    @GET("api/v3/content-check-api")
    Call<DynamicContentResponse> getContentApiCheck();

    /**
     * Both gallery calls post to the same script. The request part selects the action and the page
     * part the page number, and the caller wraps each in a RequestBody.
     */
    @Multipart
    @POST("colourtrails/API/ct_photo_gallery.php")
    Call<ColourTrailsExploreImagesResponse> getExploreImageGallery(
        @Part("request") RequestBody requestType,
        @Part("page") RequestBody page
    );
    /**
     * Same endpoint as the explore call, with an extra keyword part for searching.
     */
    @Multipart
    @POST("colourtrails/API/ct_photo_gallery.php")
    Call<ColourTrailsSearchResponse> getSearchImageGallery(
        @Part("request") RequestBody requestType,
        @Part("page") RequestBody page,
        @Part("keyword") RequestBody keywordType
    );
    @Multipart
    @POST("colourtrails/API/ct_social_feeds.php")
    Call<GetAllSocialFeedsResponse> getAllSocialFeeds(
        @Part("request") RequestBody requestType
    );

    /**
     * The text fields are RequestBody parts named by the annotations, while the image part carries
     * its own form name inside MultipartBody.Part.
     */
    @Multipart
    @POST("colourtrails/API/ct_upload_image.php")
    Call<UploadTrailsImageResponse> uploadTrailsImage(
        @Part("request") RequestBody requestType,
        @Part("u_name") RequestBody fname,
        @Part("u_email_id") RequestBody email,
        @Part("u_mobile_no") RequestBody mobile,
        @Part("u_desc") RequestBody desc,
        @Part MultipartBody.Part file
    );

    @GET("visualiser/find")
    Call<GetAllVisualiserProjectsResponse> getAllVisualiserProjects(@Header("user_id") Integer user_id);

    @Multipart
    @POST("visualiser/save")
    Call<GetAllVisualiserProjectsResponse> saveVisualiserProject(@HeaderMap Map<String, String> headers, @Part MultipartBody.Part file, @Part MultipartBody.Part preview_file);

    /**
     * Update uses a v2 path but the same header map and two-file shape as save.
     */
    @Multipart
    @POST("v2/visualiser/update")
    Call<GetAllVisualiserProjectsResponse> updateVisualiserProject(@HeaderMap Map<String, String> headers, @Part MultipartBody.Part file, @Part MultipartBody.Part preview_file);

    @DELETE("visualiser/delete")
    Call<StatusMessageResponse> deleteVisualiserProject(@Header("user_id") Integer user_id, @Header("project_id") Integer project_id);

    /**
     * Posts the lead details as JSON; LeadsApiService calls this and reads getStatus and
     * getMessage from the reply.
     */
    @POST("calculator/basic/find")
    Call<StatusMessageResponse> saveCalculatorLead(@Body SaveLeadRequest saveLeadRequest);

    /**
     * Retrofit uses an absolute URL in the annotation as it stands instead of resolving it against
     * the base URL, so this request goes to a separate host.
     */
    @POST("http://203.0.113.10/detectEdgeAndroidV3")
    Call<ImageFromEDResponse> getEdgeDetectedImage(@Body SendImageForEDRequest request);


}
