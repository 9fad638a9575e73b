/*
 * Serializable holder for picture references: local paths, http URLs, local picture ids and a map
 * from string keys to string lists. Getters and setters store and return the given references as
 * they are, without copying them.
 */
package cn.com.dalnofen.dalvivik.uc.qualification.data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The declared List and Map types do not guarantee Serializable, so whether serialization succeeds
 * depends on the concrete collections the setters receive.
 */
public class AptitudePicData implements Serializable{
    private List<String> localList;
    private List<String> httpList;
    private List<String> localPicIds;
    private Map<String, List<String>> oldData;


    public Map<String, List<String>> getOldData() {
        return oldData;
    }

    public void setOldData(Map<String, List<String>> oldData) {
        this.oldData = oldData;
    }


    public List<String> getLocalPicIds() {
        return localPicIds;
    }

    public void setLocalPicIds(List<String> localPicIds) {
        this.localPicIds = localPicIds;
    }

    public List<String> getHttpList() {
        return httpList;
    }

    public void setHttpList(List<String> httpList) {
        this.httpList = httpList;
    }

    public List<String> getLocalList() {
        return localList;
    }

    public void setLocalList(List<String> localList) {
        this.localList = localList;
    }

}
