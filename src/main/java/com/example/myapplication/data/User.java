package com.example.myapplication.data;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A local account on this device. The id is the local user id the rest of the app stores.
 */
@Entity(tableName = "users")
public class User {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String username;
    private String password;
    private long registerTimestamp;

    public User(String username) {
        this.username = username;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getUsername() { return username; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public long getRegisterTimestamp() { return registerTimestamp; }
    public void setRegisterTimestamp(long registerTimestamp) { this.registerTimestamp = registerTimestamp; }
}
