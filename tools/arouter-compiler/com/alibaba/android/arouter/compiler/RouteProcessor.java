// Stand-in for com.alibaba:arouter-compiler, whose processor needs the old support library's
// Fragment (Gradle's jetifier rewrites it for androidx; javac here has neither): writes the path and
// class of every @Route into META-INF/arouter-routes.properties, the index the ARouter stand-in loads.
package com.alibaba.android.arouter.compiler;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.AnnotationValue;
import javax.lang.model.element.Element;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;
import javax.tools.StandardLocation;

/**
 * Gathers every class annotated with Route, keyed by its path value, across all processing rounds,
 * then in the last round writes them once as sorted path=binaryName lines into a single
 * class-output resource. The TreeMap keeps the index sorted and one entry per path, so when two
 * classes share a path the one put last wins. Nothing is written if no route was found.
 */
@SupportedAnnotationTypes("com.alibaba.android.arouter.facade.annotation.Route")
public class RouteProcessor extends AbstractProcessor {
    /**
     * Kept across rounds because the resource is created only in the final round, and the Filer
     * refuses to create the same resource twice.
     */
    private final Map<String, String> routes = new TreeMap<>();

    @Override
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latestSupported();
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        for (TypeElement route : annotations) {
            for (Element element : roundEnv.getElementsAnnotatedWith(route)) {
                for (AnnotationMirror mirror : element.getAnnotationMirrors()) {
                    // A class may carry other annotations too; only the Route mirror is read.
                    if (!mirror.getAnnotationType().asElement().equals(route)) {
                        continue;
                    }
                    for (Map.Entry<? extends ExecutableElement, ? extends AnnotationValue> value : mirror.getElementValues().entrySet()) {
                        // getElementValues lists only members written explicitly, so a Route that
                        // relies on a default path adds no entry.
                        if (value.getKey().getSimpleName().contentEquals("path")) {
                            // The binary name writes nested classes with a dollar sign, the form
                            // Class.forName expects.
                            routes.put((String) value.getValue().getValue(),
                                    processingEnv.getElementUtils().getBinaryName((TypeElement) element).toString());
                        }
                    }
                }
            }
        }
        // The last round brings no new elements, so the map is complete when processingOver is
        // true.
        if (roundEnv.processingOver() && !routes.isEmpty()) {
            try (Writer out = processingEnv.getFiler()
                    .createResource(StandardLocation.CLASS_OUTPUT, "", "META-INF/arouter-routes.properties").openWriter()) {
                for (Map.Entry<String, String> entry : routes.entrySet()) {
                    out.write(entry.getKey() + "=" + entry.getValue() + "\n");
                }
            } catch (IOException e) {
                throw new IllegalStateException("ARouter::Compiler cannot write the route index", e);
            }
        }
        // Returning true claims Route, so later processors are not asked to handle it.
        return true;
    }
}
