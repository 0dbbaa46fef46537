package ui.wheel;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class WheelAdapterTest {

    @Test
    public void adaptersServeItemsCountsAndIndexes() {
        ArrayWheelAdapter<String> names = new ArrayWheelAdapter<>(Arrays.asList("a", "b", "c"));
        assertEquals(3, names.getItemsCount());
        assertEquals("b", names.getItem(1));
        assertEquals("", names.getItem(3));
        assertEquals("", names.getItem(-1));
        assertEquals(2, names.indexOf("c"));
        assertEquals(-1, names.indexOf("z"));

        NumericWheelAdapter years = new NumericWheelAdapter(2000, 2010);
        assertEquals(11, years.getItemsCount());
        assertEquals(2003, years.getItem(3));
        assertEquals(0, years.getItem(11));
        assertEquals(5, years.indexOf(2005));
        assertEquals(-1, years.indexOf("2005"));
    }
}
