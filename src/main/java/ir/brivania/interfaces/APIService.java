/*
 * Declares Retrofit POST endpoints that each send form-encoded fields and return a call producing
 * a QuestionModel.
 */
package ir.brivania.interfaces;

import ir.brivania.datamodel.QuestionModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface APIService {

    /**
     * Sends the game key, category and an earth_question flag as form fields.
     */
    @FormUrlEncoded
    @POST("/api/stars/v1/game/question")
    Call<QuestionModel> getQuestion(@Field("game_key") String game_key, @Field("category_id") String category_id, @Field("earth_question") boolean earth_question);


    /**
     * Galaxy variant of the question request: same fields but without the earth_question flag.
     */
    @FormUrlEncoded
    @POST("/api/stars/v1/galaxy/game/question")
    Call<QuestionModel> getSpaceQuestion(@Field("game_key") String game_key, @Field("category_id") String category_id);

}
