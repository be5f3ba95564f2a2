package app.task;

import java.util.function.IntFunction;

import org.apache.tika.embedder.ExternalEmbedder;

/**
 * An IntFunction whose kind picks the target: kind 0 passes the int to ExternalEmbedder.c, and any
 * other kind passes it to ExternalEmbedder.b.
 */
public final class ArrayFactory implements IntFunction {
    public final int kind;
    public ArrayFactory(int kind) {
        this.kind = kind;
    }
    @Override
    public Object apply(int i) {
        switch (kind){
            case 0:
               return ExternalEmbedder.c(i);
            default:
                return ExternalEmbedder.b(i);
        }
    }

}
