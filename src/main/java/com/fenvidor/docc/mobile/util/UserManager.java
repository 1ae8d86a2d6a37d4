/*
 * One shared holder of the current user, cached in memory and mirrored as Gson JSON under the key
 * "user" in the "user" preferences file. init must run first to load the saved copy, and saveUser
 * and logout change memory and preferences together.
 */
package com.fenvidor.docc.mobile.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvidor.docc.mobile.App;
import com.fenvidor.docc.mobile.loginAndVip.model.User;
import com.google.gson.Gson;

/**
 * The signed-in user, kept as JSON in the app's preferences so that it survives a restart.
 */
public class UserManager {
    private static final UserManager instance = new UserManager();
    private User user;

    public static UserManager getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public void init() {
        // When nothing is stored the string is null and Gson returns null, so the user counts as
        // signed out.
        user = new Gson().fromJson(prefs().getString("user", null), User.class);
    }

    public boolean isLogin() {
        return user != null;
    }

    public boolean isVip() {
        // Any non-zero isVip value counts as VIP.
        return user != null && user.getIsVip() != 0;
    }

    public User getUser() {
        return user;
    }

    public User getCurUser() {
        return user;
    }

    public void saveUser(User user) {
        this.user = user;
        // apply writes in the background, while the in-memory user is current at once.
        prefs().edit().putString("user", new Gson().toJson(user)).apply();
    }

    public void updateUser(User user) {
        saveUser(user);
    }

    public void logout() {
        user = null;
        prefs().edit().remove("user").apply();
    }
}
