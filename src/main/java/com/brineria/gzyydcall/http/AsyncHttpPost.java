/*
 * Wraps four exercise requests, each built as a string map and sent with a fixed reply code. One
 * shared instance holds the ApiClient bound to the most recent handler.
 */
package com.brineria.gzyydcall.http;

import android.os.Handler;

import app.api.remote.ApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * The exercise calls of the signed v3 API. They go through ApiClient's post2, so each reply reaches
 * the handler given to getInstance as what = the call's code (138, 148, 147, 137) with the payload
 * rows in obj.
 */
public class AsyncHttpPost {
    public static AsyncHttpPost instance;
    public ApiClient client;

    /**
     * Each call rebinds client to the given handler, so replies go to whichever handler asked
     * last. Two screens using this instance must not overlap their requests.
     */
    public static AsyncHttpPost getInstance(Handler handler) {
        if (instance == null) {
            instance = new AsyncHttpPost();
        }
        instance.client = ApiClient.getInstance(handler);
        return instance;
    }

    // 提交答题结果: 回复本用户的测验记录 [id, add_time, book_id, total_score, book_name], 最新在前
    public void submittest(String userId, String userCode, String answers, String score, String timeSpan, String scoreBrief) {
        // The userId argument is not placed in the map; only the keys below are sent.
        Map<String, String> map = new HashMap<>();
        map.put("usercode", userCode);
        map.put("answers", answers);
        map.put("score", score);
        map.put("timespan", timeSpan);
        map.put("totalscore", scoreBrief);
        // Reply code 138; the trailing null and "" are passed to post2 unchanged for every call in
        // this class.
        client.post2("https://app.service.example/v3/exercise/submittest", map, 138, null, "");
    }

    // 错题本: flag "-1" 删除此题, 否则加入
    public void Addexercise(String userId, String flag, String exerciseId) {
        Map<String, String> map = new HashMap<>();
        // flag is sent as given; the comment above notes that "-1" means removal.
        map.put("flag", flag);
        map.put("exerciseid", exerciseId);
        client.post2("https://app.service.example/v3/exercise/addexercise", map, 148, null, "");
    }

    // 一次测验的题目及所答: 每行 [id, type, title, options, audio, picture, total_title, video, answer, suffix, explain, right, score, myans, credit, myscore]
    public void getoldexer(String userCode, String testId) {
        Map<String, String> map = new HashMap<>();
        map.put("usercode", userCode);
        map.put("testid", testId);
        // Reply code 147; each row carries both the question and the user's own answer and score.
        client.post2("https://app.service.example/v3/exercise/getoldexer", map, 147, null, "");
    }

    // 测验记录: 每行 [id, name, score, timespan, add_time], 最新在前
    public void testhistory(String userCode) {
        Map<String, String> map = new HashMap<>();
        map.put("usercode", userCode);
        // Reply code 137.
        client.post2("https://app.service.example/v3/exercise/testhistory", map, 137, null, "");
    }
}
