/*
 * Builds the body of a ConstraintLayout filter panel from a type section with two options, then,
 * for course type 1, a nationality section and a grade section, or otherwise only a divider, then
 * reset and confirm buttons and a clickable arrow image. Each option goes to
 * filterFragment.DrawFilterItem and each button to DrawActionButton, and the selections live in
 * three MutableState objects that the small action classes read or write. Constraint lambdas and
 * most click actions are kept across recompositions and rebuilt only when the objects they capture
 * report a change. Sections are chained, because each section's constraints capture a reference
 * belonging to an item above it.
 */
package cn.obvalia.junior.appointment.selectteacher

import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.interaction.InteractionSourceKt
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.material.DividerKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.res.PrimitiveResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnitKt
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope

import cn.cydevex.ResourcesUtils
import cn.obvalia.junior.appointment.R

import com.obvalia.baselogic.arse.InterStudentHelper
import com.obvalia.talk.baseservice.course.KidDefinition

/**
 * Function2 body for a ConstraintLayout. scope supplies the references and modifiers, outerChanged
 * carries the caller's flags, and onChanged runs when scope.d() differs after composing. The three
 * states hold the chosen type (tested against 1 and 2), the nationality ("CN" or "FOREIGN") and
 * the grade (1 or 2).
 */
class ComposeContentLambda(
    private val scope: ConstraintLayoutScope,
    private val outerChanged: Int,
    private val onChanged: () -> Unit,
    private val filterFragment: OfficialCourseTeacherFilterFragment,
    private val selectedType: MutableState<Int>,
    private val nationality: MutableState<String>,
    private val selectedGrade: MutableState<Int>
) : Function2<Composer, Int, Unit> {
    /**
     * Items must be composed in this order, because later constraint lambdas capture references
     * used above. Every composer.z call in this method has exactly one matching composer.P call in
     * the same block, so add or remove them only in pairs.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // With changed 2, (2 and 0xb) = 2 and 2 xor 2 = 0, so the body is skipped through
        // composer.I() when composer.j() also returns true. With changed 3, the result is 1, so
        // the body is always composed.
        if (((changed and 0xb) xor 2) == 0 && composer.j()) {
            composer.I()
        } else {
            // Read before scope.f() and before any drawing, so that the comparison at the end can
            // tell whether composing this body changed scope.d().
            val contentChangeTimestampFromContent = scope.d()
            scope.f()
            // Bits 0x70 come from outerChanged shifted right by 3, and 8 is always added. For
            // example, outerChanged 0x380 gives 0x70 or 8 = 0x78, and outerChanged 0 gives 8.
            val changed1 = ((outerChanged shr 3) and 0x70) or 8
            val changed2 = if ((changed1 and 0xe) == 0) changed1 or (if (composer.Q(scope)) 4 else 2) else changed1
            if ((changed2 and 0x5b) == 18 && composer.j()) {
                composer.I()
            } else {
                // Six calls to scope.j() supply the references, and their names don't match their
                // roles. refStartItem holds the type title; refFirstLevelTypeTitle and
                // refFirstLevelType hold the type options; refEndItem holds the nationality title;
                // refTypeRow1End and refTypeRow1Start hold the CN and foreign options;
                // refCenterItem holds the grade title; refForeignFilterLabel and
                // refForeignFilterContent hold the grade options; refGradeLabel holds the divider;
                // refTitle and refContent hold the reset and confirm buttons; refGradeContent
                // holds the arrow.
                val titleRefs = scope.j()
                val refStartItem: ConstrainedLayoutReference = titleRefs.a()
                val refEndItem: ConstrainedLayoutReference = titleRefs.b()
                val refCenterItem: ConstrainedLayoutReference = titleRefs.c()
                val buttonRefs = scope.j()
                val refTitle: ConstrainedLayoutReference = buttonRefs.a()
                val refContent: ConstrainedLayoutReference = buttonRefs.b()
                val typeOptionRefs = scope.j()
                val refFirstLevelTypeTitle: ConstrainedLayoutReference = typeOptionRefs.a()
                val refFirstLevelType: ConstrainedLayoutReference = typeOptionRefs.b()
                val nationalityOptionRefs = scope.j()
                val refTypeRow1End: ConstrainedLayoutReference = nationalityOptionRefs.a()
                val refTypeRow1Start: ConstrainedLayoutReference = nationalityOptionRefs.b()
                val gradeOptionRefs = scope.j()
                val refForeignFilterLabel: ConstrainedLayoutReference = gradeOptionRefs.a()
                val refForeignFilterContent: ConstrainedLayoutReference = gradeOptionRefs.b()
                val dividerArrowRefs = scope.j()
                val refGradeLabel: ConstrainedLayoutReference = dividerArrowRefs.a()
                val refGradeContent: ConstrainedLayoutReference = dividerArrowRefs.b()
                // companion is the base modifier for every scope.h call below, and each call pairs
                // it with one reference and one constraint lambda.
                val companion = Modifier.c0
                val modifier = scope.h(companion, refStartItem, TopStartConstraints)
                val typeTitle = StringResources_androidKt.a(R.string.filter_type_title, composer, 0)
                val context = filterFragment.context
                // One color resource is shared by the type, nationality and grade titles, while
                // both dividers use R.color.filter_divider.
                val textColor = R.color.filter_text
                TextKt.c(
                    typeTitle, modifier, ColorKt.b(ResourcesUtils.getColor(context, textColor)), TextUnitKt.f(15),
                    null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 3072, 0, 65520
                )
                // This pattern repeats below. The lambda is rebuilt only when composer.Q reports a
                // change for what it captures or composer.A() returns the Composer.a.a() sentinel,
                // and the new object is passed to composer.r; otherwise the earlier instance is
                // reused. The key given to z follows the number of Q checks: 1157296644 for one,
                // 511388516 for two, 1618982084 for three and -492369756 for none.
                composer.z(1157296644)
                val typeOneRefChanged = composer.Q(refStartItem)
                var typeOneConstraints = composer.A()
                if (typeOneRefChanged || typeOneConstraints === Composer.a.a()) {
                    typeOneConstraints = TypeOptionOneConstraints(refStartItem)
                    composer.r(typeOneConstraints)
                }
                composer.P()
                // Only the values 1 and 2 mark one of the two type options, so any other value
                // marks neither.
                val isTypeOne = selectedType.value == 1
                val typeOneText = StringResources_androidKt.a(R.string.filter_type_first, composer, 0)
                composer.z(1157296644)
                val typeOneStateChanged = composer.Q(selectedType)
                var selectTypeOne = composer.A()
                if (typeOneStateChanged || selectTypeOne === Composer.a.a()) {
                    // Rebuilt under the same condition as the constraint lambdas, but keyed on the
                    // selectedType state instead of a layout reference.
                    selectTypeOne = SelectTypeOneAction(selectedType)
                    composer.r(selectTypeOne)
                }
                composer.P()
                // scopeChanged keeps bits 0xe of changed2. With changed2 0x78 it is 8, so each
                // DrawFilterItem call receives ConstraintLayoutScope.i or 0x200000 or 8.
                val scopeStable = ConstraintLayoutScope.i
                val scopeChanged = changed2 and 0xe
                // The arguments are scope, the option's own reference, its constraint lambda,
                // whether it is selected, its label and its click action. The casts are needed
                // because the variables take the type returned by composer.A().
                filterFragment.DrawFilterItem(
                    scope, refFirstLevelTypeTitle, typeOneConstraints as (ConstrainScope) -> Unit, isTypeOne,
                    typeOneText, selectTypeOne as () -> Unit, composer, scopeStable or 0x200000 or scopeChanged
                )
                composer.z(1157296644)
                val typeTwoRefChanged = composer.Q(refStartItem)
                var typeTwoConstraints = composer.A()
                if (typeTwoRefChanged || typeTwoConstraints === Composer.a.a()) {
                    typeTwoConstraints = TypeOptionTwoConstraints(refStartItem)
                    composer.r(typeTwoConstraints)
                }
                composer.P()
                val isTypeTwo = selectedType.value == 2
                val typeTwoText = StringResources_androidKt.a(R.string.filter_type_second, composer, 0)
                composer.z(1157296644)
                val typeTwoStateChanged = composer.Q(selectedType)
                var selectTypeTwo = composer.A()
                if (typeTwoStateChanged || selectTypeTwo === Composer.a.a()) {
                    selectTypeTwo = SelectTypeTwoAction(selectedType)
                    composer.r(selectTypeTwo)
                }
                composer.P()
                // Both type options are constrained against refStartItem, the type title, so where
                // they sit relative to each other comes only from their two constraint classes.
                filterFragment.DrawFilterItem(
                    scope, refFirstLevelType, typeTwoConstraints as (ConstrainScope) -> Unit, isTypeTwo,
                    typeTwoText, selectTypeTwo as () -> Unit, composer, scopeStable or 0x200000 or scopeChanged
                )
                // If getCourseType returns 1 for the fragment's course id, the grade section is
                // added, and the nationality section too unless
                // InterStudentHelper.isInterStudent() returns true. Any other course type takes
                // the else branch, which only adds a divider under the type options.
                if (KidDefinition.getCourseType(OfficialCourseTeacherFilterFragment.getCourseId(filterFragment)) == 1) {
                    // These two keys pair with the composer.P() after the nationality block and
                    // with the one at the end of this branch. The else branch opens with its own
                    // key, 377619177.
                    composer.z(377614246)
                    composer.z(377614272)
                    // The z and P pair at 127 and 190 wraps this if, so both calls run whether or
                    // not the nationality block is composed.
                    if (!InterStudentHelper.isInterStudent()) {
                        composer.z(1157296644)
                        val nationalityTitleRefChanged = composer.Q(refFirstLevelTypeTitle)
                        var nationalityTitleConstraints = composer.A()
                        if (nationalityTitleRefChanged || nationalityTitleConstraints === Composer.a.a()) {
                            // The nationality title is placed against refFirstLevelTypeTitle,
                            // which is type option one, so the title follows the type row.
                            nationalityTitleConstraints = NationalityTitleConstraints(refFirstLevelTypeTitle)
                            composer.r(nationalityTitleConstraints)
                        }
                        composer.P()
                        val modifier1 = scope.h(
                            companion, refEndItem, nationalityTitleConstraints as (ConstrainScope) -> Unit
                        )
                        TextKt.c(
                            StringResources_androidKt.a(R.string.filter_nationality_title, composer, 0), modifier1,
                            ColorKt.b(ResourcesUtils.getColor(filterFragment.context, textColor)), TextUnitKt.f(15),
                            null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 3072, 0, 65520
                        )
                        composer.z(1157296644)
                        val chineseRefChanged = composer.Q(refEndItem)
                        var chineseConstraints = composer.A()
                        if (chineseRefChanged || chineseConstraints === Composer.a.a()) {
                            chineseConstraints = NationalityCnConstraints(refEndItem)
                            composer.r(chineseConstraints)
                        }
                        composer.P()
                        // Exact string match: "CN" marks this option and "FOREIGN", the value
                        // SetForeignFilterAction writes, marks the next one. Any other string
                        // marks neither.
                        val isChinese = nationality.value == "CN"
                        val chineseText = StringResources_androidKt.a(R.string.filter_nationality_cn, composer, 0)
                        composer.z(1157296644)
                        val chineseStateChanged = composer.Q(nationality)
                        var setChinese = composer.A()
                        if (chineseStateChanged || setChinese === Composer.a.a()) {
                            setChinese = SetChineseFilterAction(nationality)
                            composer.r(setChinese)
                        }
                        composer.P()
                        filterFragment.DrawFilterItem(
                            scope, refTypeRow1End, chineseConstraints as (ConstrainScope) -> Unit, isChinese,
                            chineseText, setChinese as () -> Unit, composer, scopeStable or 0x200000 or scopeChanged
                        )
                        composer.z(1157296644)
                        val foreignRefChanged = composer.Q(refEndItem)
                        var foreignConstraints = composer.A()
                        if (foreignRefChanged || foreignConstraints === Composer.a.a()) {
                            foreignConstraints = NationalityForeignConstraints(refEndItem)
                            composer.r(foreignConstraints)
                        }
                        composer.P()
                        val isForeign = nationality.value == "FOREIGN"
                        val foreignText = StringResources_androidKt.a(R.string.filter_nationality_foreign, composer, 0)
                        composer.z(1157296644)
                        val foreignStateChanged = composer.Q(nationality)
                        var setForeign = composer.A()
                        if (foreignStateChanged || setForeign === Composer.a.a()) {
                            setForeign = SetForeignFilterAction(nationality)
                            composer.r(setForeign)
                        }
                        composer.P()
                        filterFragment.DrawFilterItem(
                            scope, refTypeRow1Start, foreignConstraints as (ConstrainScope) -> Unit, isForeign,
                            foreignText, setForeign as () -> Unit, composer, scopeStable or 0x200000 or scopeChanged
                        )
                    }
                    composer.P()
                    composer.z(511388516)
                    // The grade title captures two references, so the key is 511388516. Because or
                    // doesn't short-circuit, both Q calls run on every pass, and a change in
                    // either one rebuilds the lambda.
                    val gradeTitleRefsChanged = composer.Q(refFirstLevelTypeTitle) or composer.Q(refTypeRow1End)
                    var gradeTitleConstraints = composer.A()
                    if (gradeTitleRefsChanged || gradeTitleConstraints === Composer.a.a()) {
                        gradeTitleConstraints = GradeTitleConstraints(refFirstLevelTypeTitle, refTypeRow1End)
                        composer.r(gradeTitleConstraints)
                    }
                    composer.P()
                    val modifier2 = scope.h(companion, refCenterItem, gradeTitleConstraints as (ConstrainScope) -> Unit)
                    TextKt.c(
                        StringResources_androidKt.a(R.string.filter_grade_title, composer, 0), modifier2,
                        ColorKt.b(ResourcesUtils.getColor(filterFragment.context, textColor)), TextUnitKt.f(15),
                        null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 3072, 0, 65520
                    )
                    composer.z(1157296644)
                    val gradeOneRefChanged = composer.Q(refCenterItem)
                    var gradeOneConstraints = composer.A()
                    if (gradeOneRefChanged || gradeOneConstraints === Composer.a.a()) {
                        gradeOneConstraints = GradeOptionOneConstraints(refCenterItem)
                        composer.r(gradeOneConstraints)
                    }
                    composer.P()
                    // The grade options mirror the type options: value 1 or 2 of selectedGrade
                    // marks one of them, and anything else marks neither.
                    val isGradeOne = selectedGrade.value == 1
                    val gradeOneText = StringResources_androidKt.a(R.string.filter_grade_first, composer, 0)
                    composer.z(1157296644)
                    val gradeOneStateChanged = composer.Q(selectedGrade)
                    var selectGradeOne = composer.A()
                    if (gradeOneStateChanged || selectGradeOne === Composer.a.a()) {
                        selectGradeOne = SelectGradeOneAction(selectedGrade)
                        composer.r(selectGradeOne)
                    }
                    composer.P()
                    filterFragment.DrawFilterItem(
                        scope, refForeignFilterLabel, gradeOneConstraints as (ConstrainScope) -> Unit, isGradeOne,
                        gradeOneText, selectGradeOne as () -> Unit, composer, scopeStable or 0x200000 or scopeChanged
                    )
                    composer.z(1157296644)
                    val gradeTwoRefChanged = composer.Q(refCenterItem)
                    var gradeTwoConstraints = composer.A()
                    if (gradeTwoRefChanged || gradeTwoConstraints === Composer.a.a()) {
                        gradeTwoConstraints = GradeOptionTwoConstraints(refCenterItem)
                        composer.r(gradeTwoConstraints)
                    }
                    composer.P()
                    val isGradeTwo = selectedGrade.value == 2
                    val gradeTwoText = StringResources_androidKt.a(R.string.filter_grade_second, composer, 0)
                    composer.z(1157296644)
                    val gradeTwoStateChanged = composer.Q(selectedGrade)
                    var selectGradeTwo = composer.A()
                    if (gradeTwoStateChanged || selectGradeTwo === Composer.a.a()) {
                        selectGradeTwo = SelectGradeTwoAction(selectedGrade)
                        composer.r(selectGradeTwo)
                    }
                    composer.P()
                    filterFragment.DrawFilterItem(
                        scope, refForeignFilterContent, gradeTwoConstraints as (ConstrainScope) -> Unit, isGradeTwo,
                        gradeTwoText, selectGradeTwo as () -> Unit, composer, scopeStable or 0x200000 or scopeChanged
                    )
                    composer.z(1157296644)
                    // In this branch the divider is anchored to refForeignFilterLabel, grade
                    // option one, while the else branch anchors it to the type row. Both branches
                    // attach it to refGradeLabel, so the buttons below find it either way.
                    val gradeDividerRefChanged = composer.Q(refForeignFilterLabel)
                    var gradeDividerConstraints = composer.A()
                    if (gradeDividerRefChanged || gradeDividerConstraints === Composer.a.a()) {
                        gradeDividerConstraints = GradeDividerConstraints(refForeignFilterLabel)
                        composer.r(gradeDividerConstraints)
                    }
                    composer.P()
                    // Same color resource, 0.5f value and flags as the else-branch divider; only
                    // the constraint lambda differs.
                    DividerKt.a(
                        scope.h(companion, refGradeLabel, gradeDividerConstraints as (ConstrainScope) -> Unit),
                        ColorKt.b(ResourcesUtils.getColor(filterFragment.context, R.color.filter_divider)),
                        Dp.i(0.5f), 0f, composer, 384, 8
                    )
                    // Matches the z(377614246) that opened this branch.
                    composer.P()
                } else {
                    composer.z(377619177)
                    composer.z(1157296644)
                    // Without the grade section, the divider is placed against type option one.
                    val typeDividerRefChanged = composer.Q(refFirstLevelTypeTitle)
                    var typeDividerConstraints = composer.A()
                    if (typeDividerRefChanged || typeDividerConstraints === Composer.a.a()) {
                        typeDividerConstraints = TypeDividerConstraints(refFirstLevelTypeTitle)
                        composer.r(typeDividerConstraints)
                    }
                    composer.P()
                    DividerKt.a(
                        scope.h(companion, refGradeLabel, typeDividerConstraints as (ConstrainScope) -> Unit),
                        ColorKt.b(ResourcesUtils.getColor(filterFragment.context, R.color.filter_divider)),
                        Dp.i(0.5f), 0f, composer, 384, 8
                    )
                    composer.P()
                }
                composer.z(1157296644)
                // Both buttons are constrained against refGradeLabel, the divider, which is
                // composed in both branches of the course-type check.
                val resetRefChanged = composer.Q(refGradeLabel)
                var resetConstraints = composer.A()
                if (resetRefChanged || resetConstraints === Composer.a.a()) {
                    resetConstraints = ResetButtonConstraints(refGradeLabel)
                    composer.r(resetConstraints)
                }
                composer.P()
                val resetText = StringResources_androidKt.a(R.string.filter_reset, composer, 0)
                composer.z(1618982084)
                // The reset action captures all three states, hence three Q checks and key
                // 1618982084. With or instead of ||, all three Q calls run every time, and any one
                // reporting a change rebuilds the action.
                val filterStatesChanged =
                    composer.Q(selectedType) or composer.Q(selectedGrade) or composer.Q(nationality)
                var resetAction = composer.A()
                if (filterStatesChanged || resetAction === Composer.a.a()) {
                    resetAction = ResetFilterAction(selectedType, selectedGrade, nationality)
                    composer.r(resetAction)
                }
                composer.P()
                // Reset passes false and confirm passes true as the fourth argument, and the
                // button flags carry 0x200c00 rather than the 0x200000 used for filter items.
                filterFragment.DrawActionButton(
                    scope, refTitle, resetConstraints as (ConstrainScope) -> Unit, false, resetText,
                    resetAction as () -> Unit, composer, scopeStable or 0x200c00 or scopeChanged
                )
                composer.z(1157296644)
                val confirmRefChanged = composer.Q(refGradeLabel)
                var confirmConstraints = composer.A()
                if (confirmRefChanged || confirmConstraints === Composer.a.a()) {
                    confirmConstraints = ConfirmButtonConstraints(refGradeLabel)
                    composer.r(confirmConstraints)
                }
                composer.P()
                // ConfirmFilterAction is created anew on every composition, unlike the reset
                // action. It receives the fragment and the three states in the order grade, type,
                // nationality.
                filterFragment.DrawActionButton(
                    scope, refContent, confirmConstraints as (ConstrainScope) -> Unit, true,
                    StringResources_androidKt.a(R.string.filter_confirm, composer, 0),
                    ConfirmFilterAction(filterFragment, selectedGrade, selectedType, nationality),
                    composer, scopeStable or 0x200c00 or scopeChanged
                )
                // The arrow image is placed against refContent, the confirm button.
                val painterRequired: Painter = PainterResources_androidKt.d(R.drawable.filter_arrow, composer, 0)
                composer.z(1157296644)
                val arrowRefChanged = composer.Q(refContent)
                var arrowConstraints = composer.A()
                if (arrowRefChanged || arrowConstraints === Composer.a.a()) {
                    arrowConstraints = ArrowConstraints(refContent)
                    composer.r(arrowConstraints)
                }
                composer.P()
                val modifier4 = PaddingKt.i(
                    scope.h(companion, refGradeContent, arrowConstraints as (ConstrainScope) -> Unit),
                    PrimitiveResources_androidKt.a(R.dimen.filter_arrow_padding, composer, 0)
                )
                // No Q check comes before this, so the interaction source is created only when A()
                // returns the sentinel, and that one instance is reused for the arrow afterwards.
                composer.z(-492369756)
                var interactionSource = composer.A()
                if (interactionSource === Composer.a.a()) {
                    interactionSource = InteractionSourceKt.a()
                    composer.r(interactionSource)
                }
                composer.P()
                // "button arrow" is passed as the content description, and
                // ArrowClickAction(filterFragment) is a new object on each composition.
                ImageKt.a(
                    painterRequired,
                    "button arrow",
                    ClickableKt.c(
                        modifier4,
                        interactionSource as MutableInteractionSource,
                        null,
                        false,
                        null,
                        null,
                        ArrowClickAction(filterFragment),
                        28,
                        null
                    ),
                    null,
                    null,
                    0f,
                    null,
                    composer,
                    56,
                    120
                )
            }
            // The scope was modified while composing, so the layout has to be refreshed
            if (scope.d() != contentChangeTimestampFromContent) {
                onChanged()
            }
        }
    }
}
