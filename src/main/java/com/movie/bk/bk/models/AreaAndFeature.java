/*
 * Holds a response made of a return code and message plus two lists, one of feature records and
 * one of area records, with a getter and a setter per field and no other logic. Both nested
 * classes are static, so each can be built without an enclosing AreaAndFeature. The lists are
 * stored as given and handed back as the same references, so changes made through a getter show up
 * in this object.
 */
package com.movie.bk.bk.models;

import java.util.List;

public class AreaAndFeature {

    private String returnCode;
    private String returnMessage;

    /**
     * Stays null until setFeatures is called, so code that loops over getFeatures must handle null
     * as well as an empty list.
     */
    private List<FeaturesEntity> features;

    private List<AreasEntity> areas;

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public void setFeatures(List<FeaturesEntity> features) {
        this.features = features;
    }

    public void setAreas(List<AreasEntity> areas) {
        this.areas = areas;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public List<FeaturesEntity> getFeatures() {
        return features;
    }

    public List<AreasEntity> getAreas() {
        return areas;
    }

    /**
     * One feature entry: an int id, a name and a code as Strings, plus num and isValid as plain
     * ints with no range checks, so any int that is set comes back unchanged.
     */
    public static class FeaturesEntity {
        private int id;
        private String featureName;
        private int num;
        private String featureCode;
        private int isValid;

        public void setId(int id) {
            this.id = id;
        }

        public void setFeatureName(String featureName) {
            this.featureName = featureName;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setFeatureCode(String featureCode) {
            this.featureCode = featureCode;
        }

        public void setIsValid(int isValid) {
            this.isValid = isValid;
        }

        public int getId() {
            return id;
        }

        public String getFeatureName() {
            return featureName;
        }

        public int getNum() {
            return num;
        }

        public String getFeatureCode() {
            return featureCode;
        }

        public int getIsValid() {
            return isValid;
        }
    }

    /**
     * Area entry whose id is a String, unlike the int id of FeaturesEntity, so matching on it
     * needs equals rather than ==.
     */
    public static class AreasEntity {
        private String areaname;
        private String areaId;

        public void setAreaname(String areaname) {
            this.areaname = areaname;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getAreaname() {
            return areaname;
        }

        public String getAreaId() {
            return areaId;
        }
    }
}
