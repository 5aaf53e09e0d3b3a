/*
 * Compose fragment that shows an account entry, the user's ID, and a scrolling list of poster
 * images that each open a route. initData fetches the account and profile and subscribes to
 * profile updates. loadData then reads mProfile, so it needs initData to have run first, or the
 * lateinit access throws. Profile updates post a formatted ID into idText. renderContent observes
 * idText and the view model's posters and route, and rebuilds the ConstraintLayout whenever any of
 * them changes. The listener is removed again in onDestroy.
 */
package com.rendavel.my

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import coil.compose.AsyncImage
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendavel.my.viewmodel.MyViewModel
import com.obvalia.account.Account
import com.obvalia.account.AccountImpl
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.compose.fragment.RendaVelBaseComposeFragment
import com.obvalia.compose.theme.ApplyGlobalTheme
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.Poster
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.profile.account.CustomerAccountProfile
import com.obvalia.talk.profile.account.IAccountProfile
import java.util.Locale

@Route(path = "/my/fragment/training_my")
class TrainingMyFragment : RendaVelBaseComposeFragment<ViewDataBinding>(),
    IAccountProfile.OnProfileUpdateListener {

    /**
     * Created lazily on first use; the hosting activity fills both owner arguments when attached,
     * and the fragment itself is used when activity is null.
     */
    private val myViewModel by lazy {
        RendaVelViewModel.create(
            BaseApp.getApplication(),
            this.activity ?: this,
            MyViewModel::class.java,
            this.activity ?: this
        )
    }

    private lateinit var account: Account
    /**
     * Assigned in initData; onDestroy checks isInitialized before using it.
     */
    private lateinit var mProfile: CustomerAccountProfile

    /**
     * Starts empty, so the ID label shows blank text until the first profile update posts a value.
     */
    private val idText = MutableLiveData<String>("")


    // Icon above a label; clicking it opens the given route.
    @Composable
    private fun AccountItem(text: String, route: String, @DrawableRes icon: Int) {
        // remember keeps one interaction source across recompositions; passing it with a null
        // indication to clickable means no press effect is drawn.
        val source = remember {
            MutableInteractionSource()
        }
        Column(
            modifier = Modifier.clickable(source, null) {
                RouterConstants.navigate(
                    activity,
                    route
                )
            }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(
                modifier = Modifier.height(
                    dimensionResource(
                        id = R.dimen.account_item_top_space
                    )
                )
            )
            Image(
                painter = painterResource(id = icon),
                contentDescription = "",
                modifier = Modifier.size(
                    dimensionResource(id = R.dimen.account_item_icon_size),
                ),
            )
            Spacer(
                modifier = Modifier.height(
                    dimensionResource(id = R.dimen.account_item_text_space)
                )
            )
            Text(
                text = text,
                color = colorResource(id = R.color.account_item_text),
                fontSize = 13.sp,
            )
        }
    }

    @Composable
    private fun ConstraintLayoutScope.composeLayout(posters: List<Poster>?, route: String?, id: String?) {
        // These references tie the children together: the divider hangs 24 dp below the header,
        // and the list hangs below the divider.
        val (header, idLabel, divider, posterList) = createRefs()
        Box(modifier = Modifier.constrainAs(header, TitleConstraints)) {
            AccountItem(
                text = stringResource(id = R.string.my_account),
                route = route.orEmpty(),
                icon = R.drawable.my_account
            )
        }
        // observeAsState yields a nullable value, so orEmpty turns null into an empty label.
        Text(
            text = id.orEmpty(),
            color = colorResource(id = R.color.account_item_text),
            modifier = Modifier.constrainAs(idLabel, ConstraintWithDp20)
        )
        // The spacer has no size of its own and only serves as the anchor for the list below it.
        Spacer(modifier = Modifier.constrainAs(divider, ConstraintWithDp24(header)))
        // The list stretches from just under the divider to 28 dp above the parent's bottom.
        LazyColumn(modifier = Modifier.constrainAs(posterList, ConstraintWithRef(divider))) {
            // A null posters value renders no rows.
            items(posters.orEmpty()) { poster ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = PosterClick(poster))
                ) {
                    AsyncImage(model = poster.imageUrl, contentDescription = poster.title, modifier = Modifier.fillMaxWidth())
                }
            }
        }
    }

    /**
     * postValue can be called from any thread and delivers the value on the main thread. For
     * example, user ID 42 becomes "ID:42" using the default locale.
     */
    override fun onProfileUpdate() {
        idText.postValue(String.format(Locale.getDefault(), "ID:%s", mProfile.getUserId()))
    }

    /**
     * Registers this fragment as a profile listener, and the registration is undone in onDestroy.
     * This must run before loadData, which dereferences mProfile.
     */
    override fun initData(): Boolean {
        account = AccountImpl.getCurrentAccount()
        mProfile = CustomerAccountProfile.getInstance()
        mProfile.addOnProfileUpdateListener(this)
        return true
    }

    override fun onDestroy() {
        // Skips removal when initData never ran, because touching an uninitialized lateinit
        // property would throw.
        if (::mProfile.isInitialized) {
            mProfile.unregisterOnProfileUpdateListener(this)
        }
        super.onDestroy()
    }

    override fun loadData() {
        super.loadData()
        // The ID label changes only when onProfileUpdate fires, not directly from this call.
        myViewModel.getMyFragmentData()
        mProfile.refresh()
    }

    @Composable
    override fun renderContent() {

        ApplyGlobalTheme {
            // Each observed LiveData becomes Compose state, so any new value recomposes the layout
            // below.
            val id by idText.observeAsState()
            val posters by myViewModel.posters.observeAsState()
            val route by myViewModel.route.observeAsState()
            ConstraintLayout(modifier = Modifier
                .background(colorResource(id = R.color.my_page_background))
                .fillMaxWidth(),
            ) {
                // Passes possibly null values through; composeLayout replaces null with empty text
                // or an empty list.
                composeLayout(posters, route, id)
            }
        }
    }

    companion object
}
