// Stand-in for Minecraft EntityView: entity queries by box, type and predicate.
package net.minecraft;

import java.util.List;
import java.util.function.Predicate;

public interface class_1924 {
    <T extends class_1297> List<T> method_18023(class_5575<class_1297, T> filter, class_238 box, Predicate<? super T> predicate);

    <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate);

    List<class_1297> method_8335(class_1297 except, class_238 box);

    List<? extends class_1657> method_18456();

    List<class_1657> method_18464(class_4051 predicate, class_1309 tester, class_238 box);
}
