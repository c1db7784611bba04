package com.example.myapplication.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {
    @Test
    public void insertedUserIsFoundByName() {
        UserDao dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).userDao();
        assertNull(dao.getUserByUsername("alice"));
        assertEquals(0, dao.checkUserExists("alice"));

        User user = new User("alice");
        user.setPassword("secret");
        long id = dao.insertUser(user);

        User found = dao.getUserByUsername("alice");
        assertEquals(id, found.getId());
        assertEquals("secret", found.getPassword());
        assertEquals(1, dao.checkUserExists("alice"));
    }
}
