package cn.com.dalnofen.dalvivik.acc.net.domain.res;

import java.util.List;

/**
 * Raw reply of the picture upload, parsed by hand (no envelope processing). Does not extend
 * BaseRes: the reply carries its own code (0 = received) and description, and the model holds
 * the business result with the uploaded picture URLs.
 */
public class UploadFilesResponse {
    private String description;
    private int code;
    private Model model;

    public String getDescription() {
        return description;
    }

    public int getCode() {
        return code;
    }

    public Model getModel() {
        return model;
    }

    public static class Model {
        private String success;
        private List<String> picUrlList;

        public String getSuccess() {
            return success;
        }

        public List<String> getPicUrlList() {
            return picUrlList;
        }
    }
}
