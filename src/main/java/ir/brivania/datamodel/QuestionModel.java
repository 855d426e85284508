package ir.brivania.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of the question calls (Retrofit/Gson): {"msg": {id, problem, replay[], answer,
 * image_status, image_name}}.
 */
public class QuestionModel {

    private Msg msg;

    public Msg getMsg() {
        return msg;
    }

    /**
     * The question itself. answer is null unless the server sends it.
     */
    public static class Msg {

        private int id;
        private String problem;
        private List<String> replay;
        private String answer;
        @SerializedName("image_status")
        private int imageStatus;
        @SerializedName("image_name")
        private String imageName;

        public int getId() {
            return id;
        }

        public String getProblem() {
            return problem;
        }

        public List<String> getReplay() {
            return replay;
        }

        public String getAnswer() {
            return answer;
        }

        public int getImageStatus() {
            return imageStatus;
        }

        public String getImageName() {
            return imageName;
        }
    }
}
