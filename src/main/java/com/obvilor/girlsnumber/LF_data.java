/*
 * Holds one profile as strings only; the image id is converted once in the constructor, and no
 * field can change afterwards.
 */
package com.obvilor.girlsnumber;

/**
 * One profile of the grid and the pager. img_id holds the drawable resource id as a string.
 */
public class LF_data {
    private String name, number, city, img_id, age, hobby;

    public LF_data(String name, String number, String city, int img_id, String age, String hobby) {
        this.name = name;
        this.number = number;
        this.city = city;
        // Kept as decimal text, so an id of 42 becomes "42"; getImg_id returns that string, and a
        // caller that needs the int must parse it.
        this.img_id = String.valueOf(img_id);
        this.age = age;
        this.hobby = hobby;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getCity() {
        return city;
    }

    public String getImg_id() {
        return img_id;
    }

    public String getAge() {
        return age;
    }

    public String getHobby() {
        return hobby;
    }
}
