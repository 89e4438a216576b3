package eye.transfer;

import java.util.Arrays;

/**
 * Reads tab-separated text: a header line of column names, then one line a row. With typed, cells
 * that are numbers become Doubles; empty cells are null.
 */
public class TsvLoader {

    public static EyeTable load(String tsv, boolean typed) {
        String[] lines = tsv.replace("\r", "").split("\n");
        if (lines.length == 0 || lines[0].trim().isEmpty()) {
            throw new IllegalArgumentException("The table has no header line");
        }
        EyeTable table = new EyeTable(Arrays.asList(lines[0].split("\t", -1)));
        for (int i = 1; i < lines.length; i++) {
            if (lines[i].trim().isEmpty()) {
                continue;
            }
            String[] cells = lines[i].split("\t", -1);
            Object[] row = new Object[cells.length];
            for (int c = 0; c < cells.length; c++) {
                String cell = cells[c].trim();
                if (cell.isEmpty()) {
                    row[c] = null;
                } else if (typed && cell.matches("[-+]?[0-9,]*\\.?[0-9]+([eE][-+]?[0-9]+)?")) {
                    row[c] = Double.valueOf(cell.replace(",", ""));
                } else {
                    row[c] = cell;
                }
            }
            table.addRow(row);
        }
        return table;
    }
}
