package com.example.myapplication.data;

import java.util.List;

/**
 * Reached through AppDatabase.userDao(); the database allows these calls on the main thread.
 */
public interface UserDao {
    long insertUser(User user);
    List<User> getAllUsers();
    void deleteUser(User user);
    void updateUser(User user);
    User getUserByUsername(String username);
    int checkUserExists(String username);
}
