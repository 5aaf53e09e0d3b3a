/*
 * Draws one record card from a SinologyRecod: a border image stretched over a fixed 361 by 255 dp
 * area, a cover thumbnail, the record's name and description, and a button. The composable tags
 * its children with string layout ids, and decoupledConstraints positions those same ids. Tapping
 * the button passes the record's route and the context, cast to Activity, to
 * RouterConstants.openHttpUrl.
 */
package com.rendavel.course.ui

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.core.content.ContextCompat
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import com.rendavel.course.R
import com.rendavel.course.data.model.SinologyRecod
import com.obvalia.compose.widget.CommonButton
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.utils.ContextUtil

@Composable
fun SinologyRecordingListItem(context: Context?, recoding: SinologyRecod) {
  // A null context ends composition here, and nothing is drawn.
  context?: return
  Box(
    modifier = Modifier.fillMaxWidth(),
    contentAlignment = Alignment.Center
  ) {
    ConstraintLayout(
      constraintSet = decoupledConstraints(),
      modifier = Modifier.size(361.dp, 255.dp)
    ) {
      // The border has no layout id, so the constraint set never positions it; fillMaxSize with
      // FillBounds stretches it over the whole card.
      Image(
        painter = rememberAsyncImagePainter(
          ContextCompat.getDrawable(
            ContextUtil.getContext(),
            R.mipmap.sinology_record_border
          )
        ),
        contentDescription = "边框",
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.FillBounds
      )
      AsyncImage(
        model = recoding.cover,
        contentDescription = "课程缩略图",
        modifier = Modifier
          .size(120.dp)
          .clip(RoundedCornerShape(16.dp))
          .layoutId("LAYOUT_ID_COVER"),
        contentScale = ContentScale.FillBounds
      )
      Text(
        text = recoding.name,
        modifier = Modifier
          .layoutId("LAYOUT_ID_NAME")
          .width(180.dp),
        color = colorResource(id = R.color.sinology_record_text),
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Start,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
      )
      // The description wraps to at most three lines in the same 180 dp column as the name, then
      // ends in an ellipsis.
      Text(
        text = recoding.desc,
        modifier = Modifier
          .layoutId("LAYOUT_ID_DESC")
          .width(180.dp),
        color = colorResource(id = R.color.sinology_record_text),
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Start,
        overflow = TextOverflow.Ellipsis,
        maxLines = 3
      )
      CommonButton(
        stringResource(R.string.sinology_record_button),
        modifier = Modifier
          .layoutId("LAYOUT_ID_BOTTON")
      ) {
        // The as? cast yields null when context is not an Activity, and that null is passed on
        // unchanged.
        RouterConstants.openHttpUrl(context as? Activity, recoding.route)
      }
    }
  }
}

/**
 * Each createRefFor string must match a layoutId in SinologyRecordingListItem exactly; a
 * mismatched id leaves that child unconstrained.
 */
private fun decoupledConstraints(): ConstraintSet {
  return ConstraintSet {
    val name = createRefFor("LAYOUT_ID_NAME")
    val desc = createRefFor("LAYOUT_ID_DESC")
    val cover = createRefFor("LAYOUT_ID_COVER")
    val botton = createRefFor("LAYOUT_ID_BOTTON")
    constrain(cover) {
      top.linkTo(parent.top, 30.dp)
      start.linkTo(parent.start, 28.dp)
    }
    // The name starts 28 + 120 + 16 = 164 dp from the left edge; with its 180 dp width it ends at
    // 344 dp, inside the 361 dp card.
    constrain(name) {
      top.linkTo(cover.top, 12.dp)
      start.linkTo(cover.end, 16.dp)
    }
    constrain(desc) {
      top.linkTo(name.bottom, 16.dp)
      start.linkTo(cover.end, 16.dp)
    }
    // Linking both start and end to the parent centres the button horizontally; its top sits at 30
    // + 120 + 20 = 170 dp, leaving 85 dp of the 255 dp height below.
    constrain(botton) {
      top.linkTo(cover.bottom, 20.dp)
      start.linkTo(parent.start)
      end.linkTo(parent.end)
    }
  }
}
