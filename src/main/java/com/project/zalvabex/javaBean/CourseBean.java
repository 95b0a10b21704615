/*
 * Answer of courses/info: one course with its price, whether the user has bought it (pay) and
 * subscribed to it (isCollection), and its teacher.
 */
package com.project.zalvabex.javaBean;

/**
 * Holds one course's detail answer: success and message at the top, then a DataBean with the
 * course's text fields, images, price, the user's bought and subscribed flags and a TeacherVoBean.
 * Accessors store and return their fields directly, except getTeacherVo, which never returns null.
 */
public class CourseBean {
    private boolean success;
    private String message;
    private DataBean data;

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private String id;
        private String courseName;
        private String courseAuthor;
        private String courseDesc;
        private String courseImageUrl;
        private String courseBgImageUrl;
        /**
         * A double, unlike the text prices of Courselist and GuessLikeCourselist, so an unset
         * price reads 0.0 and cannot be told apart from a price of 0.0.
         */
        private double coursePrice;
        /**
         * Both this flag and isCollection default to false, so an answer without them reads as not
         * bought and not subscribed.
         */
        private boolean pay;
        private boolean isCollection;
        private TeacherVoBean teacherVo;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getCourseName() { return courseName; }
        public void setCourseName(String courseName) { this.courseName = courseName; }
        public String getCourseAuthor() { return courseAuthor; }
        public void setCourseAuthor(String courseAuthor) { this.courseAuthor = courseAuthor; }
        public String getCourseDesc() { return courseDesc; }
        public void setCourseDesc(String courseDesc) { this.courseDesc = courseDesc; }
        public String getCourseImageUrl() { return courseImageUrl; }
        public void setCourseImageUrl(String courseImageUrl) { this.courseImageUrl = courseImageUrl; }
        public String getCourseBgImageUrl() { return courseBgImageUrl; }
        public void setCourseBgImageUrl(String courseBgImageUrl) { this.courseBgImageUrl = courseBgImageUrl; }
        public double getCoursePrice() { return coursePrice; }
        public void setCoursePrice(double coursePrice) { this.coursePrice = coursePrice; }
        public boolean isPay() { return pay; }
        public void setPay(boolean pay) { this.pay = pay; }
        public boolean isIsCollection() { return isCollection; }
        public void setIsCollection(boolean isCollection) { this.isCollection = isCollection; }
        /**
         * Returns a fresh empty TeacherVoBean when none is set, so callers can call getName()
         * without a null check and get null. The fresh object is not stored, so a setName on it is
         * lost, and the next call returns another new object.
         */
        public TeacherVoBean getTeacherVo() { return teacherVo == null ? new TeacherVoBean() : teacherVo; }
        public void setTeacherVo(TeacherVoBean teacherVo) { this.teacherVo = teacherVo; }
    }

    /**
     * Declared at the outer level rather than inside DataBean, so it is referred to as
     * CourseBean.TeacherVoBean.
     */
    public static class TeacherVoBean {
        private String name;
        private String desc;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getDesc() { return desc; }
        public void setDesc(String desc) { this.desc = desc; }
    }
}
