package com.tool.jizhang.mine.ui

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.tool.jizhang.R

/**
 * <pre>
 *     desc   : 我的钱包
 * </pre>
 * Only hosts the wallet graph (wallet, withdraw, withdrawal record). The wallet page requests its
 * own data, so the "WALLET_BEAN" extra put by MineViewModel is not needed here.
 */
class WalletActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_activity_wallet)
    }
}
