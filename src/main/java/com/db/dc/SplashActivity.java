/*
 * Shows a white splash screen, then a privacy agreement dialog when the splash ends. Agreeing
 * opens UnityPlayerActivity and closes the splash. Declining shows a farewell notice whose button
 * ends the process.
 */
package com.db.dc;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;
import com.daldara.game.sdk.protocol.BRProtocol;

public class SplashActivity extends QuickSdkSplashActivity {
    @Override
    public int getBackgroundColor() {
        //闪屏背景颜色
        return Color.WHITE;
    }

    @Override
    public void onSplashStop() {
        new BRProtocol.Builder(SplashActivity.this)
                .setTitle("用户隐私协议")
                .setLink("http://www.game.example/privacy.txt")
                .setMessage("游戏收集的信息，仅用于改善您的游戏体验，我们将保护您的信息安全和个人隐私。\n" +
                        "\n" +
                        "继续游戏前，建议您先阅读并同意：《隐私政策与用户协议》")
                .setPositive("同意", view -> {
                    startActivity(new Intent(this, UnityPlayerActivity.class));
                    // Finishing removes the splash, so Back from the game does not return to it.
                    finish();
                })
                .setNegative("不同意", view -> {
                    new AlertDialog.Builder(SplashActivity.this)
                            .setMessage("亲爱的玩家，感谢您的下载和体验，游戏即将退出。")
                            .setPositiveButton("确定", (dialogInterface, i) -> {
                                // The process ends only after the notice is confirmed, not when
                                // declining.
                                System.exit(0);
                            }).show();
                }).onShow();
    }
}
