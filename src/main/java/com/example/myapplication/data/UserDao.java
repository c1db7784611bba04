/*
 * Room DAO for the users table: insert, update, delete, list all ordered by id, and look up by
 * username.
 */
package com.example.myapplication.data;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface UserDao {
    /**
     * Returns the row id Room assigns to the new user.
     */
    @Insert
    long insertUser(User user);
    @Query("SELECT * FROM users ORDER BY id")
    List<User> getAllUsers();
    @Delete
    void deleteUser(User user);
    @Update
    void updateUser(User user);
    /**
     * Returns null when no user has that username.
     */
    @Query("SELECT * FROM users WHERE username = :username LIMIT 1")
    User getUserByUsername(String username);
    /**
     * A count above zero means the username is taken.
     */
    @Query("SELECT COUNT(*) FROM users WHERE username = :username")
    int checkUserExists(String username);
}
