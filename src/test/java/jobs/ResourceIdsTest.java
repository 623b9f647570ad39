/*
 * Checks, by reflection, that every static int index in ResourceIds.StyleableAttrs points, within
 * its attribute array, at the id that R.attr gives for that attribute. A field named like
 * "Group_attr" is split at its first underscore: "Group" names the int array field, and "attr"
 * names the R.attr field and the resource entry. For example, a field Foo_bar worth 2 reads Foo[2]
 * and requires it to equal R.attr.bar and to resolve to the entry name "bar". The count check at
 * the end keeps the test from passing when no field is checked.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** The custom views read their attributes by the ids that ResourceIds fixes; R.attr must hold the same ids. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void everyIndexedAttributeHasTheIdThatTheCodeFixes() throws Exception {
        int checked = 0;
        for (Field index : ResourceIds.StyleableAttrs.class.getFields()) {
            // Skips the array fields themselves and anything that is not a static int, so only
            // index fields are checked.
            if (index.getType() != int.class || !Modifier.isStatic(index.getModifiers())) {
                continue;
            }
            // A limit of 2 splits only at the first underscore, so underscores later in the name
            // stay in the attribute part.
            String[] name = index.getName().split("_", 2);
            int[] ids = (int[]) ResourceIds.StyleableAttrs.class.getField(name[0]).get(null);
            int id = ids[index.getInt(null)];
            assertEquals(index.getName(), R.attr.class.getField(name[1]).getInt(null), id);
            // Besides equal numbers, the id must resolve in the app's resources to an entry with
            // that same name.
            assertEquals(index.getName(), name[1], RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
            checked++;
        }
        // More than 70 fields must be checked, so a rename that empties the loop fails here
        // instead of passing.
        assertTrue(checked > 70);
    }
}
